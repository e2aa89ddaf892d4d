package network

/**
 * Steps of the live network check dialog: start a test, testing (END), the result (720p / 540p
 * possible, or a bad network) and a retest.
 */
enum class NetworkState(val value: Int) {
    START(0),
    END(1),
    OPEN_720(2),
    OPEN_540(3),
    RETEST(4),
    BAD(5),
}

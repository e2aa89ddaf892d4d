package config

/**
 * The region the test config forces: [System] follows the detected country. [value] is the
 * index TestConfigCenter stores.
 */
enum class CountryType(val value: Int, val label: String) {
    System(0, "System"),
    China(1, "China"),
    Other(2, "Other");

    companion object {
        val all: List<CountryType> = entries
    }
}

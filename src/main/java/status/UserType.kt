package status

/**
 * Account kind carried in UserInfo.userType: 0 is a host (anchor), anything else a client.
 */
enum class UserType(val value: Int) {
    Host(0),
    Client(1),
}

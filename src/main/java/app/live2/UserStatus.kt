package app.live2

/**
 * Block-list action on a user; [code] is sent as the "methodType" of changeStatus.
 */
enum class UserStatus(val code: Int) {
    Black(1),
    UnBlack(2),
}

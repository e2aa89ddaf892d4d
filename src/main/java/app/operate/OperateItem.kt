package app.operate

/**
 * Actions offered by the live user-info card; the dialog shows a button for each one in its list.
 */
enum class OperateItem {
    At,
    Message,
    Follow,
    Block,
}

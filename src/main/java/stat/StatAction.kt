package stat

/**
 * What the user did in a click statistics event; [value] is sent as its "action".
 */
enum class StatAction(val value: String) {
    ViewDetail("view_detail"),
    ListPlay("list_play"),
    Collect("collect"),
    UnCollect("uncollect"),
    Dislike("dislike"),
    Report("report");

    val code: String get() = value
    val v: String get() = value
    val type: String get() = value
    val actionId: String get() = value

    fun value(): String = value
}

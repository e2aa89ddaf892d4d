package event

/**
 * Page from which an album or chapter detail page was opened; pages answer only the navigation
 * events meant for them.
 */
enum class EntrySource {
    Find,
    RecommendList,
    Category,
    SearchDetail,
    AudioDetail,
    PlayList,
    Episodes,
    Subscribe,
    History,
    Collect,
}

package report

/**
 * Entries offered by the report pop-up window.
 */
enum class ReportItem {
    Report,
    Dislike,
}

package http

/**
 * What a failed load shows: a title, a description (the tips line) and a toast message.
 * HttpResult.errorType fills the texts each time it hands one out.
 */
sealed class HttpErrorType {
    var title: String = ""
    var description: String = ""
    var message: String = ""

    val tips: String
        get() = description

    fun errorText(): String = title

    fun errorTips(): String = description

    object ApiError : HttpErrorType()

    object NetworkError : HttpErrorType()
}

typealias HttpResultErrorType = HttpErrorType

package permission

/**
 * The kind of media whose read permission is asked for.
 */
enum class MediaType {
    Image,
    Video,
    Audio,
}

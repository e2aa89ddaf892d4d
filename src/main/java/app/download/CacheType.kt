package app.download

/**
 * Kinds of downloaded files; each is kept in its own folder under the app's files dir.
 */
enum class CacheType(val dirName: String) {
    /** Gift and entrance effects (SVGA and VAP mp4 files). */
    Effects("effects"),
}

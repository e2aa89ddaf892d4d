package build

/** 构建标志：本构建为 release 构建。 */
object BuildFlags {
    const val IS_DEBUG = false
}

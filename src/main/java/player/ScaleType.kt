package player

/**
 * How a gift animation (AnimView) scales its video into the view: FIT_CENTER fits the whole frame,
 * centred, keeping its aspect ratio.
 */
enum class ScaleType {
    FIT_CENTER,
}

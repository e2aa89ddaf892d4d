package app.image

/**
 * A point of an SVGA shape path, with the z the path parser carries along.
 */
data class PathPoint(val x: Float, val y: Float, val z: Float)

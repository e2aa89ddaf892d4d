package svga.entity

/**
 * The SVG path command letters PathParser splits on; any other token is a run of numbers.
 */
val pathCommands: Set<String> = "MLHVCSQRAZmlhvcsqraz".map { it.toString() }.toSet()

package svga.entity

/**
 * The SVG path command letters PathParser splits on; any other token is a run of numbers.
 */
val pathCommands: Set<String> = "MLHVCSQTRAZmlhvcsqtraz".map { it.toString() }.toSet()

/*
 * Turns an SVG-style path string into an Android Path and caches the result. buildPath splits the
 * string on command letters, keeps the latest letter, and hands each run of numbers to
 * applyCommand with it. applyCommand draws one segment and updates currentPoint, the absolute
 * position that relative, horizontal and vertical commands build on.
 */
package svga.entity

import android.graphics.Path
import app.image.PathPoint
import java.util.StringTokenizer

class PathParser {
  val originValue: String
  var cachedPath: Path? = null
  private var currentPoint = PathPoint(0f, 0f, 0f)

  constructor(originValue: String) {
    // Commas become spaces so number runs split on spaces alone, e.g. "10,20" becomes "10 20".
    this.originValue = if (originValue.contains(",")) {
        originValue.replace(",", " ")
    } else {
        originValue
    }
  }

  fun buildPath(toPath: Path) {
    // After the first build the stored Path is copied out without parsing; originValue cannot
    // change, so the copy stays valid.
    cachedPath?.let { path ->
      toPath.set(path)
      return
    }
    val path = Path()
    currentPoint = PathPoint(0f, 0f, 0f)
    var command = ""
    // With delimiters returned, "M10 20L30 40Z" yields "M", "10 20", "L", "30 40", "Z".
    val tokens = StringTokenizer(this.originValue, "MLHVCSQTRAZmlhvcsqtraz", true)
    while (tokens.hasMoreTokens()) {
      val token = tokens.nextToken()
      if (token.isEmpty()) {
        continue
      }
      if (pathCommands.contains(token)) {
        // Z and z take no numbers, so the close is applied at once instead of waiting for a number
        // run.
        if (token == "Z" || token == "z") {
          val emptyTokens = StringTokenizer("", "")
          applyCommand(path, token, emptyTokens)
        }
        command = token
      } else {
        // Each number run reuses the most recent command letter; a run before any letter gets an
        // empty command and draws nothing.
        applyCommand(path, command, StringTokenizer(token, " "))
      }
    }
    cachedPath = path
    toPath.set(path)
  }

  fun applyCommand(path: Path, command: String, tokenizer: StringTokenizer) {
    var index = 0
    var val1 = 0f
    var val2 = 0f
    var val3 = 0f
    var val4 = 0f
    var val5 = 0f
    var val6 = 0f
    // Only the first six numbers are kept; a token that is not a number ends reading and leaves
    // the remaining values at 0.
    try {
      while (tokenizer.hasMoreTokens()) {
        val token = tokenizer.nextToken()
        if (token.isEmpty()) {
            continue
        }
        if (index == 0) {
          val1 = token.toFloat()
        }
        if (index == 1) {
          val2 = token.toFloat()
        }
        if (index == 2) {
          val3 = token.toFloat()
        }
        if (index == 3) {
          val4 = token.toFloat()
        }
        if (index == 4) {
          val5 = token.toFloat()
        }
        if (index == 5) {
          val6 = token.toFloat()
        }
        index++
      }
    } catch (_: Exception) {
    }
    // Relative commands add to this absolute point, e.g. from (10, 20) "h5" ends at (15, 20).
    var lastPoint = currentPoint
    if (command == "M") {
      path.moveTo(val1, val2)
      lastPoint = PathPoint(val1, val2, 0f)
    } else if (command == "m") {
      path.rMoveTo(val1, val2)
      lastPoint = PathPoint(lastPoint.x + val1, lastPoint.y + val2, 0f)
    }
    if (command == "L") {
      path.lineTo(val1, val2)
      lastPoint = PathPoint(val1, val2, 0f)
    } else if (command == "l") {
      path.rLineTo(val1, val2)
      lastPoint = PathPoint(lastPoint.x + val1, lastPoint.y + val2, 0f)
    }
    if (command == "C") {
      path.cubicTo(val1, val2, val3, val4, val5, val6)
      lastPoint = PathPoint(val5, val6, 0f)
    } else if (command == "c") {
      path.rCubicTo(val1, val2, val3, val4, val5, val6)
      lastPoint = PathPoint(lastPoint.x + val5, lastPoint.y + val6, 0f)
    }
    if (command == "Q") {
      path.quadTo(val1, val2, val3, val4)
      lastPoint = PathPoint(val3, val4, 0f)
    } else if (command == "q") {
      path.rQuadTo(val1, val2, val3, val4)
      lastPoint = PathPoint(lastPoint.x + val3, lastPoint.y + val4, 0f)
    }
    if (command == "H") {
      path.lineTo(val1, lastPoint.y)
      lastPoint = PathPoint(val1, lastPoint.y, 0f)
    } else if (command == "h") {
      path.rLineTo(val1, 0f)
      lastPoint = PathPoint(lastPoint.x + val1, lastPoint.y, 0f)
    }
    if (command == "V") {
      path.lineTo(lastPoint.x, val1)
      lastPoint = PathPoint(lastPoint.x, val1, 0f)
    } else if (command == "v") {
      path.rLineTo(0f, val1)
      lastPoint = PathPoint(lastPoint.x, lastPoint.y + val1, 0f)
    }
    // Letters with no branch here, such as S or A, leave both the path and this point unchanged.
    currentPoint = lastPoint
    if (command == "Z") {
      path.close()
      return
    }
    if (command == "z") {
      path.close()
    }
  }
}

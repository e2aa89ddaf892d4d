/*
 * Holds an optional joined flag and an optional error, both null by default.
 */
package app.cyvalia

import app.result.Result

data class CyvaLiaJoinState(
    val joined: Boolean? = null,
    val err: Result.Error? = null
)

/*
 * Holds an optional CyvaLia model and an optional error, both null by default.
 */
package app.cyvalia

import app.result.Result
import com.dalsato.biz.live.api.model.CyvaLia

data class CyvaLiaViewState(
    val cyvaLia: CyvaLia? = null,
    val err: Result.Error? = null
)

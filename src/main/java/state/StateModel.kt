/*
 * Immutable UI state: a loading flag plus an optional title and a drawable icon.
 */
package state

import androidx.annotation.DrawableRes

data class StateModel(val loading: Boolean = false, val titleText:String? = null, @DrawableRes val iconRes: Int?=null)

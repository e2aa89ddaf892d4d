package me.ui

import androidx.annotation.StringRes
import com.dalsato.res.R

/**
 * Tabs at the bottom of a user profile, each with its title.
 */
enum class TabItem(@StringRes val title: Int) {
    Medias(R.string.tab_creation),
}

/*
 * An activity reachable through the router path /main/search. Its only job is to host a
 * SearchTabFragment, giving it the launching intent's extras as arguments, and to apply light
 * status bar and navigation bar styling.
 */
package com.dalsato.soda.biz.main.search

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.soda.R
import app.util.ResourceUtils

@Route(path = "/main/search")
class SearchActivity : AbsBaseActivity() {
    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_search_activity)
        val fragment: Fragment = SearchTabFragment()
        fragment.arguments = intent?.extras
        // The fragment is tagged with its class name and committed synchronously. Allowing state
        // loss stops the commit from throwing if the activity state has already been saved.
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            fragment,
            SearchTabFragment::class.java.name
        ).commitNowAllowingStateLoss()
    }

    override fun getBarConfig(): BarConfig =
        BarConfig(
            statusBarColor = ResourceUtils.getColor(com.dalsato.res.R.color.color_f5f5f2),
            statusBarDarkMode = BarConfig.DarkModeType.Light,
            navigationBarDarkMode = BarConfig.DarkModeType.Light,
        )
}

/*
 * Registers the four activity routes of the "main" group into the caller's map, one per path under
 * "/main/", each built with the group name "main" and the same trailing arguments as the other
 * groups.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dalsato.soda.biz.login.LoginActivity
import com.dalsato.soda.biz.main.MainActivity
import com.dalsato.soda.biz.main.search.SearchActivity
import com.dalsato.soda.biz.splash.SplashActivity

class `ARouter$$Group$$main` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        atlas ?: return

        // The key and the stored path are identical here, since every segment in this group is
        // already lower case.
        atlas.put("/main/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity::class.java, "/main/home", "main", null, -1, Int.MIN_VALUE))

        atlas.put("/main/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity::class.java, "/main/login", "main", null, -1, Int.MIN_VALUE))

        atlas.put("/main/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity::class.java, "/main/search", "main", null, -1, Int.MIN_VALUE))

        atlas.put("/main/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity::class.java, "/main/splash", "main", null, -1, Int.MIN_VALUE))

    }
}

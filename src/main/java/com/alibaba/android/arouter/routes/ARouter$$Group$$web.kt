/*
 * Adds the "web" group's single activity route, "/web/h5" to H5Activity, into the given map,
 * returning early when the map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dalsato.web.H5Activity

class `ARouter$$Group$$web` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        atlas ?: return

        atlas.put("/web/h5", RouteMeta.build(RouteType.ACTIVITY, H5Activity::class.java, "/web/h5", "web", null, -1, Int.MIN_VALUE))

    }
}

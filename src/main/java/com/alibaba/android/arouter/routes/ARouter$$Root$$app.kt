/*
 * Maps the three group names "voice", "album" and "main" to the classes that load each group's
 * routes; it stores only the classes, not instances.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

class `ARouter$$Root$$app` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return

        routes.put("voice", `ARouter$$Group$$voice`::class.java)
        routes.put("album", `ARouter$$Group$$album`::class.java)
        routes.put("main", `ARouter$$Group$$main`::class.java)
    }
}

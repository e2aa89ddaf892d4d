/*
 * Links the group name "biz" to the class that fills its sixteen routes, and leaves the map
 * untouched when it is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

class `ARouter$$Root$$biz` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return

        routes.put("biz", `ARouter$$Group$$biz`::class.java)
    }
}

/*
 * Registers the group name "web" with its loader class; among the roots shown, this is the only
 * one that names that group.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

class `ARouter$$Root$$jsbridge` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return

        routes.put("web", `ARouter$$Group$$web`::class.java)
    }
}

/*
 * Adds the one route of the "voice" group, mapping "/voice/detail" to VoiceDetailActivity. A null
 * map is ignored, and an existing entry under that key is replaced.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dalsato.soda.biz.album.VoiceDetailActivity

class `ARouter$$Group$$voice` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        atlas ?: return

        atlas.put("/voice/detail", RouteMeta.build(RouteType.ACTIVITY, VoiceDetailActivity::class.java, "/voice/detail", "voice", null, -1, Int.MIN_VALUE))

    }
}

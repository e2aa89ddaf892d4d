/*
 * Fills a route map with the single entry for the album group, mapping the path "/album/detail" to
 * an activity route for AlbumDetailActivity.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dalsato.soda.biz.album.AlbumDetailActivity

class `ARouter$$Group$$album` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        atlas ?: return

        atlas.put("/album/detail", RouteMeta.build(RouteType.ACTIVITY, AlbumDetailActivity::class.java, "/album/detail", "album", null, -1, Int.MIN_VALUE))

    }
}

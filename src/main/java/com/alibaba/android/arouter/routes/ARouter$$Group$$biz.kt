/*
 * Supplies the route table for the group named "biz". When loadInto is handed a map, it adds
 * sixteen activity routes, each keyed by a path under "/biz/". Every route is built with the same
 * type, group name and trailing arguments. The map belongs to the caller, and this class keeps no
 * state of its own; it only writes into that map. The root that links this class to the name "biz"
 * decides when it is called.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dalsato.biz.chat.PrivateChatActivity
import com.dalsato.biz.feedback.FeedbackActivity
import com.dalsato.biz.follow.FollowListActivity
import com.dalsato.biz.live.client.LiveClientActivity
import com.dalsato.biz.live.host.LiveHostActivity
import com.dalsato.biz.live.noble.activity.NobleDetailActivity
import com.dalsato.biz.me.edit.EditNameActivity
import com.dalsato.biz.me.edit.EditUserInfoActivity
import com.dalsato.biz.me.user.UserProfileActivity
import com.dalsato.biz.recharge.RechargeActivity
import com.dalsato.biz.recharge.RechargeDetailActivity
import com.dalsato.biz.recharge.RechargeListActivity
import com.dalsato.biz.setting.AnchorCenterActivity
import com.dalsato.biz.setting.BlackListActivity
import com.dalsato.biz.setting.MoreSettingActivity
import com.dalsato.biz.setting.SettingActivity

class `ARouter$$Group$$biz` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null map means there is nowhere to register, so the method returns without doing
        // anything rather than failing.
        atlas ?: return

        // Here the map key "/biz/anchorCenter" keeps its mixed case, while the path stored in the
        // RouteMeta is "/biz/anchorcenter". The two differ only in case, as in every camel-cased
        // entry below, so a new entry should follow the same pairing.
        atlas.put("/biz/anchorCenter", RouteMeta.build(RouteType.ACTIVITY, AnchorCenterActivity::class.java, "/biz/anchorcenter", "biz", null, -1, Int.MIN_VALUE))

        atlas.put("/biz/blackList", RouteMeta.build(RouteType.ACTIVITY, BlackListActivity::class.java, "/biz/blacklist", "biz", null, -1, Int.MIN_VALUE))

        // When the last segment is already lower case, as in "/biz/chat", the key and the stored
        // path are identical.
        atlas.put("/biz/chat", RouteMeta.build(RouteType.ACTIVITY, PrivateChatActivity::class.java, "/biz/chat", "biz", null, -1, Int.MIN_VALUE))

        atlas.put("/biz/editName", RouteMeta.build(RouteType.ACTIVITY, EditNameActivity::class.java, "/biz/editname", "biz", null, -1, Int.MIN_VALUE))

        atlas.put("/biz/editUser", RouteMeta.build(RouteType.ACTIVITY, EditUserInfoActivity::class.java, "/biz/edituser", "biz", null, -1, Int.MIN_VALUE))

        atlas.put("/biz/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity::class.java, "/biz/feedback", "biz", null, -1, Int.MIN_VALUE))

        atlas.put("/biz/follow", RouteMeta.build(RouteType.ACTIVITY, FollowListActivity::class.java, "/biz/follow", "biz", null, -1, Int.MIN_VALUE))

        // A path may have more than one segment after the group name, so "/biz/live/client" and
        // "/biz/live/host" are separate keys within the same group.
        atlas.put("/biz/live/client", RouteMeta.build(RouteType.ACTIVITY, LiveClientActivity::class.java, "/biz/live/client", "biz", null, -1, Int.MIN_VALUE))

        atlas.put("/biz/live/host", RouteMeta.build(RouteType.ACTIVITY, LiveHostActivity::class.java, "/biz/live/host", "biz", null, -1, Int.MIN_VALUE))

        atlas.put("/biz/moreSetting", RouteMeta.build(RouteType.ACTIVITY, MoreSettingActivity::class.java, "/biz/moresetting", "biz", null, -1, Int.MIN_VALUE))

        atlas.put("/biz/nobleDetail", RouteMeta.build(RouteType.ACTIVITY, NobleDetailActivity::class.java, "/biz/nobledetail", "biz", null, -1, Int.MIN_VALUE))

        atlas.put("/biz/recharge", RouteMeta.build(RouteType.ACTIVITY, RechargeActivity::class.java, "/biz/recharge", "biz", null, -1, Int.MIN_VALUE))

        atlas.put("/biz/rechargeDetail", RouteMeta.build(RouteType.ACTIVITY, RechargeDetailActivity::class.java, "/biz/rechargedetail", "biz", null, -1, Int.MIN_VALUE))

        atlas.put("/biz/rechargeList", RouteMeta.build(RouteType.ACTIVITY, RechargeListActivity::class.java, "/biz/rechargelist", "biz", null, -1, Int.MIN_VALUE))

        // put replaces any earlier value for the same key, so a duplicate key in this method would
        // keep only the later activity, without any error.
        atlas.put("/biz/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity::class.java, "/biz/setting", "biz", null, -1, Int.MIN_VALUE))

        atlas.put("/biz/userProfile", RouteMeta.build(RouteType.ACTIVITY, UserProfileActivity::class.java, "/biz/userprofile", "biz", null, -1, Int.MIN_VALUE))

    }
}

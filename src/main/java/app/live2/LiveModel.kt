/*
 * Wraps a lazily fetched LiveApi service in suspend methods, one per live-room request. Each
 * builds a string-keyed parameter map and makes one service call. leaveLive and stopLive reduce
 * the reply to its isSuccess flag; the rest return the Repo itself. Each method catches any
 * Exception and turns it into false or null. All but getUserDetail log or print the exception
 * first. The only state is the lazy service, so the methods have no required call order.
 */
package app.live2

import com.dalsato.account.model.UserInfo
import com.dalsato.base.auge.bean.PageInfo
import com.dalsato.base.auge.bean.Repo
import com.dalsato.biz.live.api.model.ContributionRankingResult
import com.dalsato.biz.live.api.model.GiftResult
import com.dalsato.biz.live.api.model.JoinOrLeaveLiveResult
import com.dalsato.biz.live.api.model.LiveMessageResult
import com.dalsato.biz.live.api.model.LiveRoomInfoResult
import com.dalsato.biz.live.api.model.LiveRoomNotice
import com.dalsato.biz.live.api.model.NobleOnlineResult
import com.dalsato.biz.live.api.model.OnlineModel
import com.dalsato.biz.live.api.model.Rank
import com.dalsato.biz.live.api.model.UpdateLineStatusResult

import app.common.LocaleInfo
import log.Logger
import room.RoomType
import app.net.retrofit.ServiceLocator
import status.LineStatus
import live.api.LiveApi

/**
 * 直播数据模型
 *
 * 负责所有直播相关的 API 调用：
 * - 直播间管理（开播/关播/进出）
 * - 礼物处理
 * - 用户信息
 * - 排行榜
 * - 榜单（贵族）
 * - 在线用户
 * - 黑名单管理
 * - 等...
 */
class LiveModel {

    /**
     * API 服务延迟加载
     */
    private val serviceLazy: Lazy<LiveApi> = lazy(ServiceProvider)

    /**
     * This is the Lazy initializer. The first read of service calls ServiceLocator.get, and later
     * reads reuse that LiveApi instance. lazy(initializer) runs in synchronized mode, so
     * concurrent first reads still call invoke only once.
     */
    private object ServiceProvider : Function0<LiveApi> {
        override fun invoke(): LiveApi = ServiceLocator.get(LiveApi::class.java)
    }

    /**
     * Every method goes through this getter, so the service lookup happens on the first API call
     * made by any of them.
     */
    val service: LiveApi
        get() = serviceLazy.value


    /**
     * Sends type "1" to the same joinOrOutLive endpoint that joinLive uses with "0", and keeps
     * only isSuccess. A thrown exception is logged and also gives false, so callers cannot tell a
     * rejected request from a failed call.
     */
    suspend fun leaveLive(roomNumber: Int): Boolean {

        try {
            return service.joinOrOutLive(
                mapOf(
                    "type" to "1",
                    "roomNumber" to roomNumber
                )
            ).isSuccess
        } catch (oe: Exception) {
            Logger.logException("LiveModel", oe)
        }


        return false
    }

    /**
     * null means the call threw. Any Repo the service returns is passed on unchanged, whatever its
     * status.
     */
    suspend fun showBlackList(): Repo<PageInfo<UserInfo>>? {
        try {
            return service.getBlackList()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 开始直播
     */
    suspend fun startLive(
        roomType: Int = 2,
        roomTitle: String,
        clientType: Int = 0
    ): Repo<LiveRoomInfoResult>? {
        try {
            // "type" is the string "0", while roomType and clientType stay Ints. With the
            // defaults, startLive(roomTitle = "x") sends roomType 2 and clientType 0.
            val params = mapOf(
                "type" to "0",
                "roomType" to roomType,
                "roomTitle" to roomTitle,
                "clientType" to clientType
            )
            return service.getLiveRoomInfo(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    suspend fun stopLive(
        roomNumber: Int, //房间号
        endType: Int?
    ): Boolean {

        try {
            // This map holds only non-null values, which is why endType is added conditionally.
            // stopLive(5, null) sends {type "1", roomNumber 5} with no endType key at all.
            val params =
                mutableMapOf<String, Any>("type" to "1", "roomNumber" to roomNumber)
            if (endType != null) {
                params["endType"] = endType
            }
            return service.getStartEndLiveShow(
                params
            ).isSuccess
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 加入或者退出直播 type 0-进入 1-退出
     */
    suspend fun joinLive(roomNumber: Int): Repo<JoinOrLeaveLiveResult>? {
        // Unlike leaveLive, this returns the whole Repo, so the caller can read the
        // JoinOrLeaveLiveResult payload.
        try {
            return service.joinOrOutLive(
                mapOf(
                    "type" to "0",
                    "roomNumber" to roomNumber
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 发送礼物
     * giveType 不为 0 时附带 giveType 和 gameLogId
     */
    suspend fun sendGifts(
        roomNumber: Int,
        sceneType: Int,
        targetId: String,
        giftId: Long,
        giftNum: Int,
        uniqueKey: String,
        gameLogId: Int = 0,
        giveType: Int = 0,
        sendType: Int,
        source: String? = null,
    ): Repo<GiftResult>? {
        try {

            // The map is typed Any? so that source can be stored even when it is null. The source
            // key is therefore always present.
            val params = mutableMapOf<String, Any?>(
                "roomNumber" to roomNumber,//房间号
                "sceneType" to sceneType,//场景
                "targetId" to targetId,//目标
                "giftId" to giftId,//礼物id
                "giftNum" to giftNum,//礼物数量
                "uniqueKey" to uniqueKey,
                "sendType" to sendType,
                "source" to source,
            )

            // With the default giveType 0, neither extra key is sent, and a gameLogId passed on
            // its own is dropped. With giveType 2 and gameLogId 7, both keys are added.
            if (giveType != 0) {
                params["giveType"] = giveType
                params["gameLogId"] = gameLogId
            }

            // The unchecked cast does not remove entries. It only lets the map match Map<String,
            // Any>, so a null source still reaches giveGifts as a null value.
            @Suppress("UNCHECKED_CAST")
            return service.giveGifts(params as Map<String, Any>)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * 获取直播间在线用户列表
     */
    suspend fun loadOnlineUsers(roomNumber: Int): Repo<OnlineModel>? {
        try {
            // Failures here go to Logger.logError with the exception message instead of
            // printStackTrace.
            return service.getRoomLiveUsers(
                mapOf(
                    "roomNumber" to roomNumber
                )
            )
        } catch (e: Exception) {
            Logger.logError("LiveModel", e.message, e)
        }

        return null
    }


    /**
     * 获取贡献榜
     */
    suspend fun loadContributionRanking(roomNumber: Long, slug: String): Repo<ContributionRankingResult>? {
        try {
            return service.getContributionRanking(
                mapOf(
                    "roomNumber" to roomNumber,
                    "slug" to slug,
                )
            )
        } catch (e: Exception) {
            Logger.logError("loadContributionRanking", e.message, e)
        }
        return null
    }

    /**
     * 获取贡献榜(贵族榜单)
     */
    suspend fun nobleOnline(
        roomType: RoomType,
        roomNumber: String
    ): Repo<NobleOnlineResult>? {
        try {
             // Chat rooms use operateChatRoom, with roomNumber sent as channelId and the string
             // "533" as operateType. Every other RoomType goes to getRoomLiveNobleUsers with
             // roomType.code. Both branches return Repo<NobleOnlineResult>.
             return if (roomType == RoomType.CHAT_ROOM) {
                service.operateChatRoom(
                    mapOf(
                        "channelId" to roomNumber,
                        "operateType" to "533"
                    )
                )
            } else {
                service.getRoomLiveNobleUsers(
                    mapOf(
                        "roomType" to roomType.code,
                        "roomNumber" to roomNumber
                    )
                )
            }

        } catch (e: Exception) {
            // This reuses the "loadContributionRanking" log tag, so failures from nobleOnline
            // appear under that tag.
            Logger.logError("loadContributionRanking", e.message, e)
        }
        return null
    }

    /**
     * 切换状态
     */
    suspend fun changeStatus(status: UserStatus, targetUserId: String): Repo<Any>? {
        try {
            // The code of the given UserStatus is sent as methodType, together with the target
            // user's id.
            return service.changeStatus(
                mapOf(
                    "methodType" to status.code,
                    "targetUserId" to targetUserId
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 排行榜，聊天室
     */
    suspend fun rank(
        chatNumber: String,
    ): Repo<PageInfo<Rank>>? {

        try {
            return service.getRanking(
                mapOf("chatNumber" to chatNumber)
            )
        } catch (e: Exception) {
            // Failures here are logged at warning level, not error level.
            Logger.logWarning("rank", e.message, e)
        }
        return null
    }


    /**
     * 发送房间内消息
     */
    suspend fun sendLiveMessage(roomNumber: Int, message: String): Repo<LiveMessageResult>? {
        try {
            return service.sendMessageLive(
                mapOf(
                    "roomNumber" to roomNumber,
                    "message" to message
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 聊天室获取展示信息
     */
    suspend fun getRoomNotice(
        chatNumber: String,
    ): Repo<LiveRoomNotice>? {
        try {
            return service.getRoomNotice(
                mapOf("chatNumber" to chatNumber)
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    suspend fun getLiveUserInfo(userId: String): Repo<UserInfo>? {
        try {
            // userId is passed straight to showUserDetailRoom rather than wrapped in a map.
            return service.showUserDetailRoom(userId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 获取个人详情
     */
    suspend fun getUserDetail(userId: String, isDetail: Boolean = false): Repo<UserInfo>? {
        // isDetail becomes 1 or 0. Any exception becomes null without any logging, so failures
        // leave no trace here.
        return try {
            service.showDetail(userId, if (isDetail) 1 else 0)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 修改麦上状态
     */
    suspend fun updateLineStatus(
        lineStatus: LineStatus,
        isLiving: Boolean? = null,
    ): Repo<UpdateLineStatusResult>? {
        try {
            // lineStatus.value is sent as a string. isLiving is added only when non-null, so the
            // default call sends lineStatus alone.
            val params = mutableMapOf<String, Any>(
                "lineStatus" to lineStatus.value.toString()
            )
            if (isLiving != null) {
                params["isLiving"] = isLiving
            }
            return service.updateLineStatus(
                params
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }


    /**
     * 更新聊天室展示信息，按当前语言提交
     */
    suspend fun updateRoomNotice(message: String): Repo<Any>? {
        try {
            // The message goes into a one-element "dtos" list, tagged with the current
            // LocaleInfo.localeTag. Each call therefore submits text for the active language only.
            return service.updateRoomNotice(
                mapOf(
                    "dtos" to arrayListOf(
                        mapOf(
                            "language" to LocaleInfo.localeTag,
                            "message" to message
                        )
                    )
                )
            )
        } catch (e: Exception) {
            Logger.logError("updateRoomNotice", e.message, e)
        }

        return null
    }

    /**
     * 上报屏蔽词记录
     */
    suspend fun addTabooLog(params: Map<String, Any>): Repo<Any>? {
        try {
            // The caller's map is forwarded as given, with no keys added or checked.
            return service.addTabooLog(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}

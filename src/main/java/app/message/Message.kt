/*
 * Defines the Room entity for a stored chat message: each property maps to one column of the table
 * named by TABLE_NAME, with uniqueKey as primary key. serverId is stored in column msgId, while
 * voiceOrVideoStatus has no ColumnInfo, so Room names its column after the property. The companion
 * supplies the table name and the integer codes for read and send state, plus a factory that
 * stamps client metadata onto an otherwise default message.
 */
package app.message

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.common.AppConfig

/**
 * 消息数据库实体类
 */
@Entity(tableName = Message.TABLE_NAME)
data class Message(
    /**
     * 唯一键（主键）
     */
    @PrimaryKey
    var uniqueKey: String = "",

    /**
     * 服务器消息 ID
     */
    @ColumnInfo(name = "msgId")
    var serverId: Long? = null,

    /**
     * 所属账号
     */
    @ColumnInfo(name = "account")
    var account: String = "",

    /**
     * 发送者ID
     */
    @ColumnInfo(name = "fromUid")
    var fromUid: String = "",

    /**
     * 接收者ID
     */
    @ColumnInfo(name = "toUid")
    var toUid: String = "",

    /**
     * 发送者昵称
     */
    @ColumnInfo(name = "fromNick")
    var fromNick: String = "",

    /**
     * 接收者昵称
     */
    @ColumnInfo(name = "toNick")
    var toNick: String = "",

    /**
     * 用户头像URL
     */
    @ColumnInfo(name = "iconUrl")
    var iconUrl: String = "",

    /**
     * 消息内容用时
     */
    @ColumnInfo(name = "talkTime")
    var talkTime: Int = -1,

    /**
     * 直播间 ID
     */
    @ColumnInfo(name = "roomNumber")
    var roomNumber: Int = 0,

    /**
     * 语音/视频通话状态
     */
    var voiceOrVideoStatus: Int = -1,

    /**
     * 消息类型
     */
    @ColumnInfo(name = "type")
    var type: Int = 0,

    /**
     * 文本消息内容
     */
    @ColumnInfo(name = "text")
    var text: String? = null,

    /**
     * 缩略图
     */
    @ColumnInfo(name = "thumb")
    var thumb: String? = null,

    /**
     * 消息资源地址
     */
    @ColumnInfo(name = "url")
    var url: String? = null,

    /**
     * 本地文件路径
     */
    @ColumnInfo(name = "localPath")
    var localPath: String? = null,

    /**
     * 文件大小
     */
    @ColumnInfo(name = "fileSize")
    var fileSize: Int? = null,

    /**
     * 时长
     */
    @ColumnInfo(name = "duration")
    var duration: Long? = null,

    /**
     * 礼物数据
     */
    @ColumnInfo(name = "gift")
    var gift: String? = null,

    /**
     * 发送时间
     */
    @ColumnInfo(name = "time")
    var time: Long = 0,

    /**
     * 发送状态，取值见 STATUS_* 常量
     */
    @ColumnInfo(name = "sendState")
    var sendState: Int = 0,

    /**
     * 阅读状态，取值见 READ_* 常量
     */
    @ColumnInfo(name = "readStatus")
    var readStatus: Int = 1,

    /**
     * 客户端版本号
     */
    @ColumnInfo(name = "versionCode")
    var versionCode: Int? = null,

    /**
     * 操作系统
     */
    @ColumnInfo(name = "os")
    var os: Int? = null
) {

    // TABLE_NAME must stay a compile-time constant because the Entity annotation reads it.
    companion object {
        /**
         * 数据库表名
         */
        const val TABLE_NAME = "message"

        /**
         * 读状态常量
         */
        const val READ_UNREAD = 0

        /**
         * readStatus defaults to this value, so a freshly built Message counts as read unless a
         * caller sets READ_UNREAD.
         */
        const val READ_READ = 1

        /**
         * 发送状态常量
         */
        const val STATUS_SENDING = 0

        /**
         * sendState defaults to 0, which is STATUS_SENDING, so a new Message starts as sending
         * until marked sent or failed.
         */
        const val STATUS_SENT = 1

        const val STATUS_FAILED = 2

        /**
         * 创建空白消息对象
         */
        fun empty(): Message {
            // Only versionCode and os are filled here; every other field keeps its constructor
            // default, for example talkTime -1 and time 0.
            return Message(
                versionCode = AppConfig.versionCode,
                os = 0
            )
        }
    }
}

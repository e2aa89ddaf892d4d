/*
 * Turns a chat message into preview text by message type; gifts show a bracketed localized label,
 * and unknown types show nothing.
 */
package chat

import app.foundation.getApplication
import com.dalsato.biz.R
import com.dalsato.biz.chat.bean.ChatMessageInfo

/**
 * 获取聊天消息显示内容
 */
fun ChatMessageInfo.toPreviewText() :String{
    return when(this.messageType){
        ChatMessageType.Text.type ->{
            // A text message without details or body previews as empty, never null.
            this.wordsDetail?.massage ?: ""
        }
        ChatMessageType.Gift.type ->{
            "[${getApplication().getString(R.string.chat_gift)}]"
        }
        else ->{
            ""
        }
    }
}

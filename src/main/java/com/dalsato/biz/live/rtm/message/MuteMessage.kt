/*
 * Carries a mute notice for a user in a room. muteEx turns the nullable mute code into a flag.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MuteMessage (
    /**
     *
     *
     * 禁言
     *
     */
    val mute:Int?=null,

    /**
     *
     *
     * 房间号
     *
     */
    val roomName: String? = null,

    /**
     *
     *
     * 用户id
     *
     */
    val accountId:String? = null
){

    /**
     * True only when mute equals 1. Null counts as 0, so null, 0 or 2 all give false.
     */
    val muteEx:Boolean
        get(){
            return (mute?:0)==1
        }
}

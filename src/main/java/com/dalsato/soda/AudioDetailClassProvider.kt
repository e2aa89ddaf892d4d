/*
 * Function object that returns AudioDetailInfoActivity as its class when invoked; SodaApplication
 * uses it for audio notifications.
 */
package com.dalsato.soda

import com.dalsato.soda.biz.audio.AudioDetailInfoActivity

object AudioDetailClassProvider : () -> Class<AudioDetailInfoActivity> {
    override fun invoke(): Class<AudioDetailInfoActivity> {
        return AudioDetailInfoActivity::class.java
    }
}

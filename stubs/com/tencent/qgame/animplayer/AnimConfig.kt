// A stand-in for Tencent VAP's AnimConfig (com.tencent.qgame.animplayer), not the real library: the
// configuration read from a VAP file's "vapc" box.
package com.tencent.qgame.animplayer

import org.json.JSONObject

class AnimConfig {
    var version = 2
    var totalFrames = 0
    var width = 0
    var height = 0
    var videoWidth = 0
    var videoHeight = 0
    var orien = 0
    var fps = 0
    var isMix = false
    var jsonConfig: JSONObject? = null

    /**
     * Reads the "info" object of a vapc JSON config; false when it is missing or incomplete.
     */
    fun parse(json: JSONObject): Boolean {
        val info = json.optJSONObject("info") ?: return false
        version = info.optInt("v", 2)
        totalFrames = info.optInt("f")
        width = info.optInt("w")
        height = info.optInt("h")
        videoWidth = info.optInt("videoW")
        videoHeight = info.optInt("videoH")
        orien = info.optInt("orien")
        fps = info.optInt("fps")
        isMix = info.optInt("isVapx") == 1
        jsonConfig = json
        return totalFrames > 0 && fps > 0
    }

    override fun toString(): String =
        "AnimConfig(version=$version, totalFrames=$totalFrames, width=$width, height=$height, " +
            "videoWidth=$videoWidth, videoHeight=$videoHeight, orien=$orien, fps=$fps, isMix=$isMix)"
}

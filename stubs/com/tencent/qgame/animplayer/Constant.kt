// A stand-in for Tencent VAP's Constant (com.tencent.qgame.animplayer), not the real library: the
// error types passed to IAnimListener.onFailed.
package com.tencent.qgame.animplayer

object Constant {
    const val REPORT_ERROR_TYPE_EXTRACTOR_EXC = 10001
    const val REPORT_ERROR_TYPE_DECODE_EXC = 10002
    const val REPORT_ERROR_TYPE_CREATE_THREAD = 10003
    const val REPORT_ERROR_TYPE_CREATE_RENDER = 10004
    const val REPORT_ERROR_TYPE_PARSE_CONFIG = 10005
    const val REPORT_ERROR_TYPE_CONFIG_PLUGIN_MIX = 10006
    const val REPORT_ERROR_TYPE_FILE_ERROR = 10007
    const val REPORT_ERROR_TYPE_HEVC_NOT_SUPPORT = 10008
}

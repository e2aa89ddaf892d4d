// A stand-in for Tencent VAP's ScaleType (com.tencent.qgame.animplayer.util), not the real library.
package com.tencent.qgame.animplayer.util

enum class ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP,
}

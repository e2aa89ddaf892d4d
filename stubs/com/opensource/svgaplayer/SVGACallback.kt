// A stand-in for SVGAPlayer-Android's SVGACallback (com.opensource.svgaplayer), not the real library.
package com.opensource.svgaplayer

interface SVGACallback {
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}

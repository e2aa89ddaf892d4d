/*
 * Maps progress to a 2^(-10t)-damped sine of the given period, going from 0 at input 0 and
 * overshooting slightly near 1.
 */
package com.dalsato.base.ui

import android.view.animation.Interpolator

class ElasticInterpolator(private val period: Float = 0.4f) : Interpolator {

    override fun getInterpolation(input: Float): Float {
        val pow = Math.pow(2.0, (-10 * input.toDouble()).toDouble())
        val sin = Math.sin((input - period / 4) * (2.0 * Math.PI) / period)
        return (pow * sin + 1).toFloat()
    }
}

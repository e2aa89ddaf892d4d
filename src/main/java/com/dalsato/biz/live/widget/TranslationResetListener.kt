/*
 * Returns a sheen strip to the start offset of its sweep once the sweep ends.
 */
package com.dalsato.biz.live.widget

import android.animation.Animator
import android.view.View

internal class TranslationResetListener(
        private val left: Boolean,
        private val view: View,
        private val progressView: PkProgressView
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
        }

        /**
         * Left strips go back to one strip width left of their layout position; right strips go to
         * the progress view's width plus the strip's width.
         */
        override fun onAnimationEnd(animation: Animator) {
            if(left) {
                view.translationX = -view.measuredWidth.toFloat()
            } else {
                view.translationX = progressView.measuredWidth.toFloat() + view.measuredWidth
            }

        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }

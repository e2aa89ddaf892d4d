/*
 * Gives Animator.AnimatorListener empty default callbacks for all four events, so a subclass
 * overrides only the animator events it needs.
 */
package app.animation

import android.animation.Animator

abstract class AnimatorListenerAdapter : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}

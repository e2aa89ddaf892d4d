package com.dalsato.base.ui

import android.app.Activity

object ActivityStateUtils {

    /**
     * An activity is valid until it starts finishing or is destroyed; null is never valid.
     */
    fun isValid(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }
}

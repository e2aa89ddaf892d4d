package app.rtc

import androidx.fragment.app.FragmentActivity

interface LiveActivityListener {

    fun onPageChanged(tag: String?) {
    }

    /**
     * Forwards the call to every added fragment of this activity that is a [LiveFragment].
     */
    fun notifyFragments() {
        // Implementers that are not a FragmentActivity get a no-op, since they have no fragment
        // manager to walk.
        if (this is FragmentActivity) {
            for (fragment in supportFragmentManager.fragments) {
                if (fragment.isAdded) {
                    if (fragment is LiveFragment) {
                        fragment.notifyFragments()
                    }
                }
            }
        }
    }
}

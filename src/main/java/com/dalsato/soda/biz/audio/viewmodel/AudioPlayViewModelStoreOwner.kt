/*
 * Singleton owner holding one ViewModelStore, so view models obtained through it are shared
 * app-wide.
 */
package com.dalsato.soda.biz.audio.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

object AudioPlayViewModelStoreOwner : ViewModelStoreOwner {

    private val store = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = store

}

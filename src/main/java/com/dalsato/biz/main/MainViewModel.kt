/*
 * Keeps the latest HomePage in an UnPeekLiveData; postIndex uses postValue, so it can be called
 * from any thread.
 */
package com.dalsato.biz.main

import androidx.lifecycle.ViewModel
import app.moshi.HomePage
import com.kunminx.architecture.ui.callback.UnPeekLiveData

class MainViewModel : ViewModel() {

    val indexLiveData: UnPeekLiveData<HomePage> = UnPeekLiveData.Builder<HomePage>().create()

    fun postIndex(index: HomePage) {
        indexLiveData.postValue(index)
    }
}

/*
 * Gives view model subclasses getters for the application context, the database from
 * MyDatabase.create() and the FindVoiceRepository from ServiceLocator. They are get-only
 * properties with no backing field, so each read calls its source again.
 */
package com.dalsato.soda.base

import android.content.Context
import androidx.lifecycle.ViewModel
import app.foundation.getApplication
import app.net.retrofit.ServiceLocator
import com.dalsato.base.db.MyDatabase
import com.dalsato.soda.api.main.recommend.FindVoiceRepository

abstract class BaseViewModel : ViewModel() {
    /**
     * 获取ApplicationContext
     */
    val appContext: Context
        get() = getApplication().applicationContext

    /**
     * 通过MyDatabase类获取实例化MyDatabase对象
     */
    val database: MyDatabase
        get() = MyDatabase.create()

    /**
     * 通过ServiceLocator类获取Service对象
     */
    val apiService: FindVoiceRepository
        get() = ServiceLocator.get(FindVoiceRepository::class.java)
}

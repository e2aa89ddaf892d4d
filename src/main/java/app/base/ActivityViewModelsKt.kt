/*
 * Lets an activity lazily fetch a ViewModel from one shared store, using the activity's default
 * factory unless a factory producer is passed.
 */
package app.base

import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Built on first access; nothing here clears it.
 */
val appViewModelStore: ViewModelStore by lazy { ViewModelStore() }

/**
 * 使用 App 级别 viewModelStore 的扩展方法，目的是为了让 [VM] 不被 Activity 重建销毁
 */
@MainThread
inline fun <reified VM : ViewModel> ComponentActivity.applicationViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = ViewModelLazy(
    VM::class,
    { appViewModelStore },
    factoryProducer ?: { defaultViewModelProviderFactory })

/*
 * load returns at once; on an IO coroutine it finds ConfigurableAsync services through
 * ServiceLoader, casts each to AsyncConfigurable and runs its configure with the Context.
 */
@file:JvmName("ConfigurableAsyncLoad")

package com.quanerex.android.configuration.manager

import android.content.Context
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun load(context: Context) {
    CoroutineScope(Dispatchers.IO).launch {
        ServiceLoader.load(ConfigurableAsync::class.java)
            .forEach { (it as AsyncConfigurable).configurable.configure(context) }
    }
}

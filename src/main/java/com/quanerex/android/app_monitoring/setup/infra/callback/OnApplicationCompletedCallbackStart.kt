package com.quanerex.android.app_monitoring.setup.infra.callback

import com.quanerex.android.startupinitializer.application.StartupApplication

/**
 * Runs each registered callback in list order, only if startup has already completed; otherwise it
 * does nothing.
 */
internal suspend fun OnApplicationCompletedCallback.runCallbacksWhenReady() {
    if (StartupApplication.startupHelper.isCompleted) {
        callbackList.value.forEach { it.invoke() }
    }
}

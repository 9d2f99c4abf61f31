/*
 * Maps an event key to a step key and, when one is found, reports it as a component event.
 */
package com.tortadex.android.golf.mvvm

import kotlinx.coroutines.CoroutineScope

suspend fun ComponentViewModel.stepEventPosted(scope: CoroutineScope, eventKey: String, extra: Map<String, Any?>?) {
    stepsByKey?.get(eventKey)?.also { stepKey ->
        onComponentEvent(scope::class.simpleName.toString(), "$stepKey", extra)
    }
}

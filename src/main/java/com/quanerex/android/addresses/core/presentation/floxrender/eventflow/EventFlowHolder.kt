package com.quanerex.android.addresses.core.presentation.floxrender.eventflow

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The render events of the process. Every user shares the same flows: without replay or buffer,
 * an event is only seen by the collectors active when it is emitted, and emit suspends until they
 * have all taken it.
 */
object EventFlowHolder {
    val mutableEvents = MutableSharedFlow<Any>()
    val sharedEvents: SharedFlow<Any> = mutableEvents.asSharedFlow()
}

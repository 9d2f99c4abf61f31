package com.quanerex.android.flox.utils

import com.google.android.play.core.integrity.f

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.b0
import kotlinx.coroutines.k1

class FloxCoroutineScope(private val dispatcher: b0): CoroutineScope {

    /**
     * Created once per scope, so every coroutine started from this scope shares this job.
     */
    private val job = f.a() as k1

    private val scopeElement = FloxCoroutineExceptionHandler()

    /**
     * Rebuilt on each read, but always from the same dispatcher, job and handler.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job + scopeElement
}

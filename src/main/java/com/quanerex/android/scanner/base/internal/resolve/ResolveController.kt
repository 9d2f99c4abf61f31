/*
 * Holds a resolve API, an optional expiratable, a listener and a job, all on the main dispatcher.
 * resolve only stores the listener it is given, and cancel cancels the held job when one is set.
 */
package com.quanerex.android.scanner.base.internal.resolve

import com.quanerex.android.scanner.base.internal.Expiratable
import com.quanerex.android.scanner.base.internal.resolve.api.ResolveApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

internal class ResolveController(
    private val resolveApi: ResolveApi,
    private val expiratable: Expiratable<*>?
) : Resolver, CoroutineScope {

    private var job: Job? = null
    private var listener: ResolveListener? = null

    override fun cancel() {
        job?.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun resolve(listener: ResolveListener) {
        this.listener = listener
    }

}

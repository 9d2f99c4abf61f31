package com.quanerex.android.flox.engine.performers

import com.quanerex.android.on.demand.resources.core.ktx.ResourceFailure
import com.quanerex.android.on.demand.resources.core.ktx.ResourceSuccess
import com.quanerex.android.on.demand.resources.core.listener.FileLoadListener
import okio.Source

/**
 * Forwards the results of a [FileLoadListener] to a single callback. With [kind] 0 the callback
 * may be absent and receives [FailResult] or [SuccessResult]; otherwise it receives
 * [ResourceFailure] or [ResourceSuccess].
 */
class ResourceListenerAdapter(val callback: ((Any) -> Unit)?, val kind: Int) :
    FileLoadListener {

    override fun onFailure(resourceName: String, cause: Throwable) {
        // Kind 0 tolerates a null callback. Any other kind throws NullPointerException if callback
        // is null.
        when (kind) {
            0 -> callback?.invoke(FailResult(resourceName, cause))
            else -> callback!!.invoke(ResourceFailure(resourceName, cause))
        }
    }

    override fun onSuccess(resourceName: String, source: Source) {
        when (kind) {
            // Kind 0 reports only the name, so the source is not handed on.
            0 -> callback?.invoke(SuccessResult(resourceName))
            else -> callback!!.invoke(ResourceSuccess(resourceName, source))
        }
    }
}

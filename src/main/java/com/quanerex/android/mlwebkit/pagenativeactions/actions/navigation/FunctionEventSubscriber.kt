/*
 * Adapts a plain lambda to the dispatcher's Subscriber interface, so callers such as
 * OpenForResultAction can listen on a topic without a dedicated class.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.Subscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.BaseEngine

class FunctionEventSubscriber(val callback: (Bundle) -> Unit, val kind: Int) : Subscriber {
    override fun engineClass(): Class<*> = BaseEngine::class.java

    /**
     * Every value of kind, listed or not, yields ThreadMode.CALLER, so kind does not change
     * threading.
     */
    override fun threadMode(): ThreadMode =
        when (kind) {
            0 -> ThreadMode.CALLER
            1 -> ThreadMode.CALLER
            2 -> ThreadMode.CALLER
            3 -> ThreadMode.CALLER
            4 -> ThreadMode.CALLER
            else -> ThreadMode.CALLER
        }

    override fun onEvent(bundle: Bundle) {
        // Every branch invokes callback with the bundle, whatever kind is.
        when (kind) {
            0 -> callback(bundle)
            1 -> callback(bundle)
            2 -> callback(bundle)
            3 -> callback(bundle)
            4 -> callback(bundle)
            else -> callback(bundle)
        }
    }
}

/*
 * Forwards each dispatched Bundle to a web view as native requests, one per subscribed topic. The
 * Bundle is converted to a map once and shared by all topics.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.eventbus

import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.DispatcherEngine
import com.quanerex.android.mlwebkit.core.WebKitView
import com.quanerex.android.mlwebkit.utils.extensions.toMap

class WebKitEventSubscriber(var topics: MutableList<String>, val webView: WebKitView?) : EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        val message = bundle.toMap()
        // With no topics or a null webView, nothing is sent.
        topics.forEach {
            webView?.sendNativeRequest(it, message)
        }
    }

    override fun engineClass() = DispatcherEngine::class.java

    override fun threadMode() = ThreadMode.CALLER
}

/*
 * Handles a result bundle published on the "page_for_result_topic" event topic and passes the
 * chosen Uris to the callback. For request code 115 it prefers multiple ClipData items, then a
 * single data Uri, then the holder's stored imageUri. It reports an empty list on cancel or when
 * nothing is found, then unsubscribes, so it handles one result per subscription.
 */
package com.quanerex.android.mlwebkit.page.ui

import android.app.Activity
import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.EventDispatcher
import com.quanerex.android.commons.data.dispatcher.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.DefaultEngine

internal class PageResultListener(
    private val resultHolder: PageUiController,
    private val callback: (List<Uri>) -> Unit
) : EventSubscriber {
    override fun onEvent(bundle: Bundle) {
        val requestCode = bundle.getInt("request_code")
        val resultCode = bundle.getInt("result_code")
        // If the bundle carries no data Uri, the Uri stored in the controller is used instead.
        val intentData = bundle.getParcelable<Uri>("data") ?: resultHolder.imageUri
        val clipData = bundle.getParcelable<ClipData>("clip_data")

        when (requestCode) {
            // Any other request code is ignored, and the listener stays subscribed.
            115 -> {
                if (resultCode != Activity.RESULT_OK) {
                    callback(emptyList())
                } else if (clipData != null) {
                    val uris = arrayListOf<Uri>()
                    for (i in 0 until clipData.itemCount) {
                        uris.add(clipData.getItemAt(i).uri)
                    }
                    callback(uris)
                } else if (intentData != null) {
                    callback(listOf(intentData))
                } else {
                    resultHolder.imageUri = null
                    callback(emptyList())
                }
                // Runs on every 115 result, including failures, so later events on this topic are
                // not delivered here.
                EventDispatcher.unsubscribe("page_for_result_topic", this)
            }
        }
    }

    override fun engineClass() = DefaultEngine::class.java

    override fun threadMode(): ThreadMode {
        return ThreadMode.CALLER
    }
}

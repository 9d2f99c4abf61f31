/*
 * Exposes performClick to page JavaScript, which hands the id and the fragment's activity to the
 * presenter's performAction.
 */
package com.quanerex.android.webkitlms.lms.web.presentation

import android.webkit.JavascriptInterface

internal class LmsJavascriptBridge(
    private val fragment: WebKitLmsFragment
) {

    @JavascriptInterface
    fun performClick(id: String) {
        val presenter = fragment.presenter
        val context = fragment.activity ?: fragment.requireActivity()
        presenter.performAction(id, context)
    }
}

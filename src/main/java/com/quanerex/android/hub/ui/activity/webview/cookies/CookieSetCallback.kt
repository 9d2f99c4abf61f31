/*
 * Moves the cookie chain forward: each finished set call either starts the next cookie on the
 * shared iterator or, once the iterator is empty, runs completion.
 */
package com.quanerex.android.hub.ui.activity.webview.cookies

import android.webkit.ValueCallback
import com.quanerex.android.hub.data.model.Cookie

class CookieSetCallback(
    private val iterator: Iterator<Cookie>,
    private val completion: () -> Unit,
    private val owner: HubCookieManager
) : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        if (iterator.hasNext().not()) {
            completion?.invoke()
        } else {
            owner.setNextCookie(iterator, completion)
        }
    }
}

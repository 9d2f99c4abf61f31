/*
 * Replaces all WebView cookies with the given list. Once removal finishes, cookies are set one at
 * a time, each set callback starts the next, and completion runs once after the last one.
 */
package com.quanerex.android.hub.ui.activity.webview.cookies

import android.webkit.CookieManager
import com.quanerex.android.hub.data.model.Cookie

class HubCookieManager : CookieManagerApi{

    override fun clearAndSetWebViewCookies(cookies: List<Cookie>, completion: () -> Unit) {
        val removeCookiesCallback = RemoveCookiesCallback(completion = {
            val iterator = cookies.iterator()
            // Nothing to set for an empty list, so finish right away
            if (iterator.hasNext()) setNextCookie(iterator, completion) else completion()
        })
        CookieManager.getInstance().removeAllCookies(removeCookiesCallback)
    }


    /**
     * Callers must check hasNext first, because next() throws on an exhausted iterator.
     */
    fun setNextCookie(iterator: Iterator<Cookie>, completion: () -> Unit) {
        val cookie = iterator.next()
        CookieManager.getInstance().setCookie(
            cookie.domain,
            "${cookie.name}=${cookie.value};",
            CookieSetCallback(iterator = iterator, completion = completion, owner= this)
        )
    }

}

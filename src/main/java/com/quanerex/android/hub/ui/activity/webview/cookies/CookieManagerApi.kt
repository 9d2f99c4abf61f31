package com.quanerex.android.hub.ui.activity.webview.cookies

import com.quanerex.android.hub.data.model.Cookie

/**
 * Puts the registration's cookies into the web views' cookie store.
 */
interface CookieManagerApi {

    /**
     * Removes every web view cookie, sets the given ones, then runs completion.
     */
    fun clearAndSetWebViewCookies(cookies: List<Cookie>, completion: () -> Unit)
}

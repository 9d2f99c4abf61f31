/*
 * Reads the authentication_mode query parameter from the page URI and handles the request by its
 * value. It passes the request through, adds a Bearer Authorization header or makes the user log
 * in first. If a required login fails, it renders a login error that carries the onLoginError
 * callback and returns null instead of a request. The header is built from the authenticator's
 * access token as it is at the moment the header is added.
 */
package com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl

import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor
import com.quanerex.android.mlwebkit.core.utils.WebKitRequest
import com.quanerex.android.mlwebkit.page.auth.AuthListener
import com.quanerex.android.mlwebkit.page.auth.MeliWebkitPageAuthenticator
import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.AuthenticationMode
import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.QueryParams
import com.quanerex.android.mlwebkit.page.ui.PageLogHandler
import com.quanerex.android.mlwebkit.page.ui.PageViewHolder
import com.quanerex.android.mlwebkit.page.ui.WebkitPageError
import com.quanerex.android.mlwebkit.page.ui.WebkitPageErrorDescriptor

/**
 * Adds the authorization header to the request according to the page's authentication mode.
 */
internal class AuthenticationBeforeLoadUrlInterceptor(
    private val queryParams: QueryParams,
    private val authenticator: AuthListener,
    private val pageUi: PageViewHolder,
    private val onLoginError: () -> Unit
) : RequestInterceptor {

    /**
     * A missing URI, a missing parameter or a value that matches no mode's value all fall back to
     * OPTIONAL, so a URI without authentication_mode is treated as OPTIONAL.
     */
    override suspend fun intercept(request: WebKitRequest) = when (
        AuthenticationMode.values().find { mode ->
            mode.value == queryParams.uri?.getQueryParameter("authentication_mode")
        } ?: AuthenticationMode.OPTIONAL
    ) {
        AuthenticationMode.NONE -> request
        // Only this branch can suspend for a login or return null.
        AuthenticationMode.REQUIRED -> validateAuthenticationToken(request)
        // OPTIONAL adds the header only when a token already exists and never starts a login.
        AuthenticationMode.OPTIONAL -> if (authenticator.accessToken != null) {
            addAuthorizationHeader(request)
        } else {
            request
        }
    }

    private fun addAuthorizationHeader(request: WebKitRequest) =
        Pair("Authorization", "Bearer ${authenticator.accessToken}").let {
            // copy returns a new request with the header added and leaves the passed request
            // unchanged.
            request.copy(headers = request.headers + it)
        }

    /**
     * When there is no token, the authenticator must be a MeliWebkitPageAuthenticator, because
     * login is called through a cast.
     */
    private suspend fun validateAuthenticationToken(request: WebKitRequest): WebKitRequest? = if (
        authenticator.accessToken != null // Has logged in?
    ) {
        // Yes!
        addAuthorizationHeader(request)
    } else {
        // No... Login
        val isLoggedIn = (authenticator as MeliWebkitPageAuthenticator).login()
        // After a successful login, addAuthorizationHeader reads the token again, so the header
        // carries the token that login stored.
        if (isLoggedIn) {
            // Logged in!
            addAuthorizationHeader(request)
        } else {
            // Unable to log in
            pageUi.renderState(PageLogHandler(WebkitPageErrorDescriptor(WebkitPageError.LOGIN_ERROR, onLoginError)))
            // The error state is rendered before null is returned in place of the request.
            null
        }
    }
}

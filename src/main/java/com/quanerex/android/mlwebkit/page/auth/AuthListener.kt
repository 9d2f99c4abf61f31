package com.quanerex.android.mlwebkit.page.auth

/**
 * Authenticates the page's requests: the session's access token, and a login when there is none.
 */
interface AuthListener {

    /**
     * The logged-in user's access token, or null without a session.
     */
    val accessToken: String?

    /**
     * Runs the login flow; true once the user has logged in.
     */
    suspend fun login(): Boolean
}

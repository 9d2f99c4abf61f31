package com.quanerex.android.user_blocker.data

/**
 * State of a user-blocker request as the redirect and shield screens observe it.
 */
sealed class RedirectState

/**
 * The request is running.
 */
object RedirectLoading : RedirectState()

package com.tortadex.driver.login

import android.content.Context

object MeliDriverAuthenticationFacade {
    /**
     * Lets Java callers call createSession(context) directly, without INSTANCE.
     */
    @JvmStatic
    fun createSession(context: Context) {
        // No session setup is done here
    }
}

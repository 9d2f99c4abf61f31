package com.quanerex.android.hub.ui.activity

import android.net.Uri
import com.quanerex.android.hub.data.Failure
import com.quanerex.android.hub.data.Success

/**
 * What the orchestrator screen does next: open a URI, close (with or without RESULT_OK), or show
 * an error code on its loading container.
 */
sealed class NavigationAction {
    class Redirect(val uri: Uri) : NavigationAction()

    object Exit : NavigationAction()

    object ExitOk : NavigationAction()

    class Error(val code: String, val statusCode: Int) : NavigationAction()

    companion object {
        /**
         * The view model posts Success with the URI to open and Failure with the ErrorResponse;
         * anything else closes the screen.
         */
        fun of(event: Any?): NavigationAction = when (event) {
            is NavigationAction -> event
            is Success<*> -> Redirect(event.data as Uri)
            is Failure -> Error("01", event.errorResponse.status)
            else -> Exit
        }
    }
}

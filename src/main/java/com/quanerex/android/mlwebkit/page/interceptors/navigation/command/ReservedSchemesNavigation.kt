/*
 * Hands a reserved-scheme URI to an external app with an ACTION_VIEW intent, ignoring the redirect
 * flag.
 */
package com.quanerex.android.mlwebkit.page.interceptors.navigation.command

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quanerex.android.mlwebkit.core.interceptors.InterceptionResult

class ReservedSchemesNavigation(private val context: Context) : NavigationCommandInterceptor {

    override fun intercept(uri: Uri, params: NavigationCommandParams): InterceptionResult {
        return try {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = uri
            }
            context.startActivity(intent)
            InterceptionResult.Handled
        } catch (exception: ActivityNotFoundException) {
            // When no installed app can take the URI, Unhandled is returned instead of the
            // exception propagating, so the caller decides what happens next.
            InterceptionResult.Unhandled
        }
    }
}

/*
 * Lets the Application be called as an (Intent?) -> Unit function, passing the intent straight to
 * startActivity.
 */
package com.tortadex.android.golf.mvvm

import android.app.Application
import android.content.Intent

internal class GolfScreenDefaultsEventCommand10(private val receiver: Application) :
    (Intent?) -> Unit {
    override fun invoke(p1: Intent?) {
        receiver.startActivity(p1)
    }
}

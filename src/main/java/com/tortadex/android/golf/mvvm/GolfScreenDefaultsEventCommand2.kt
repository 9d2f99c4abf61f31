/*
 * Lets the Application act as an (Intent?) -> Unit function, handing the intent directly to
 * startActivity.
 */
package com.tortadex.android.golf.mvvm

import android.app.Application
import android.content.Intent

internal class GolfScreenDefaultsEventCommand2(private val receiver: Application) :
    (Intent?) -> Unit {
    override fun invoke(p1: Intent?) {
        receiver.startActivity(p1)
    }
}

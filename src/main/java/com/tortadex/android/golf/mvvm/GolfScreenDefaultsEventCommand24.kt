/*
 * Lets a FragmentActivity act as an (Intent?) -> Unit function that starts the given intent
 * through startActivity.
 */
package com.tortadex.android.golf.mvvm

import android.content.Intent
import androidx.fragment.app.FragmentActivity

internal class GolfScreenDefaultsEventCommand24(private val receiver: FragmentActivity) :
    (Intent?) -> Unit {
    override fun invoke(p1: Intent?) {
        receiver.startActivity(p1)
    }
}

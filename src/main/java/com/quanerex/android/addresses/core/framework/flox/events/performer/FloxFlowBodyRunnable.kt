/*
 * Refreshes the flow body's layout when run: it finds the AddressesBody by id in the Flox
 * activity, and does nothing if the activity or the view is missing.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import androidx.appcompat.app.AppCompatActivity
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.presentation.widgets.AddressesBody
import com.quanerex.android.flox.engine.Flox

internal class FloxFlowBodyRunnable(private val flox: Flox) : Runnable {
    override fun run() {
        val activity: AppCompatActivity? = flox.activity
        activity?.findViewById<AddressesBody>(R.id.addresses_flox_flow_body)
            ?.refreshBodyLayout()
    }
}

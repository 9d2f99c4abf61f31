/*
 * Hosts the address form flow in an activity: createFlox starts the flow from the configuration
 * and optional tracking read from the launching intent, and handleResponse finishes the activity
 * once the flow answers. Saving and restoring go through the shared flow helpers, so a running
 * flow can be rebuilt when the activity is recreated.
 */
package com.quanerex.android.addresses.core.presentation.view.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow.Response
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow.Tracking
import com.quanerex.android.addresses.core.presentation.flows.AddressesFormFlow
import com.quanerex.android.addresses.core.presentation.mapper.ConfigurationExtractor
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxActivity
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox
import java.io.Serializable

class AddressesFormActivity : AddressesFloxActivity() {

    /**
     * Fails with IllegalArgumentException when the intent carries no extractable configuration.
     * The tracking extra is optional, and a value that is not a Tracking becomes null.
     */
    override fun createFlox(): Flox = AddressesFormFlow
        .startNewFlow(
            this,
            this,
            requireNotNull(ConfigurationExtractor(intent).extract(baseContext)) {
                "It's necessary to start the activity with a configuration that should be as extra with CONFIG_EXTRA key"
            },
            (intent.extras?.getSerializable(TRACKING_EXTRA)) as? Tracking
        )

    override fun handleResponse(response: Response) {
        // A handled deep link takes the place of the result intent. Otherwise the caller receives
        // RESULT_OK with the response under ADDRESSES_RESPONSE_EXTRA.
        if (!handleDeepLink(successDeepLinkKey, safeSuccessDeepLinkKey, response)) {
            val intent = Intent()
            intent.putExtra(ADDRESSES_RESPONSE_EXTRA, response)
            setResult(Activity.RESULT_OK, intent)
        }
        // Runs on both branches, so every response ends the activity.
        close()
    }

    override fun restoreFlox(savedInstanceState: Bundle): Flox? =
        AddressesFormFlow.restoreFlow(this, this, savedInstanceState)

    override fun saveFlox(outState: Bundle, flox: Flox?) {
        AddressesFloxFlow.saveState(outState, flox)
    }

    /**
     * Customization to configure the appearance of the views when the user reaches
     * the screen for the first time.
     */
    @Model
    data class FirstLoadingCustomization(
        val statusBarColor: Int? = null,
        val backgroundColor: Int? = null,
        val spinnerPrimaryColor: Int? = null,
        val spinnerSecondaryColor: Int? = null
    ) : Serializable

    companion object {
        /**
         * AddressesListActivity imports both keys and uses them for its own result and tracking
         * extras.
         */
        const val ADDRESSES_RESPONSE_EXTRA = "ADDRESSES_FORM_FLOW_ADDRESSES_RESPONSE_EXTRA"
        const val TRACKING_EXTRA = "ADDRESSES_FORM_FLOW_TRACKING_EXTRA"
    }
}

/*
 * Builds an addresses flow Configuration from an Intent. A Configuration already serialized in the
 * extras is returned as is; otherwise every field is read from the Intent's data URI. The URI path
 * supplies a fallback app id, and the current site's country config supplies a fallback country.
 * Query parameters not taken as named fields or deep-link keys are parsed as JSON into an
 * extra-parameter map, and values that fail to parse are reported and dropped.
 */
package com.quanerex.android.addresses.core.presentation.mapper

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow.Configuration
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxActivity
import com.quanerex.android.commons.core.utils.CountryConfigManager
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.site.TaggedDelegate

internal class ConfigurationExtractor(private val intent: Intent) {

    /**
     * Maps a URI path to the app id used when the query has no "app" parameter; any other path
     * yields no id, and extraction returns null.
     */
    private val appIdByPath = mapOf("/addresses/v2/address" to "MY_ML")

    fun extract(context: Context): Configuration? {
        val configurationExtra = (intent.extras?.getSerializable("ADDRESSES_FORM_FLOW_CONFIG_EXTRA") as? Configuration)
        return configurationExtra ?: run {
            // With no Configuration extra and no data URI there is nothing to read, so the result
            // is null.
            val uri = intent.data ?: return null
            val appId = uri.getQueryParameter("app") ?: uri.path?.let(appIdByPath::get) ?: return null
            val country = uri.getQueryParameter("country") ?: run {
                CountryConfigManager.getCountriesConfig(context)[TaggedDelegate.getInstance().getSiteId()]?.countryId ?: return null
            }
            val zipCode = uri.getQueryParameter("zip_code")
            val cityId = uri.getQueryParameter("city")
            // Both spellings of the key are accepted; a non-numeric value becomes a null id rather
            // than an error.
            val addressId = uri.getQueryParameter("address_id") ?: uri.getQueryParameter("addressId")
            val addressIdNumber = addressId?.toLongOrNull()

            val gson = Gson()
            val additionalParams = uri.queryParameterNames
                .minus(listOf("app", "country", "zip_code", "city", "address_id", "addressId", AddressesFloxActivity.successDeepLinkKey, AddressesFloxActivity.safeSuccessDeepLinkKey, AddressesFloxActivity.cancelDeepLinkKey, AddressesFloxActivity.safeCancelDeepLinkKey))
                .mapNotNull { key ->
                    try {
                        // Each value is parsed as generic JSON; one that throws
                        // JsonSyntaxException is reported and its key is left out of the map.
                        key to gson.fromJson(uri.getQueryParameter(key), Object::class.java)
                    } catch (e: com.google.gson.JsonSyntaxException) {
                        val valueString = uri.getQueryParameter(key)
                        val errorDetails = "Error parsing JSON for parameter '$key' with value: $valueString with AppID: $appId, country: $country: ${e.message}"
                        CrashReporter.reportException(com.quanerex.android.commons.crashtracking.TrackableException(errorDetails, e))
                        null
                    }
                }.toMap()

            Configuration(appId, country, zipCode, addressIdNumber, additionalParams, cityId)
        }
    }
}

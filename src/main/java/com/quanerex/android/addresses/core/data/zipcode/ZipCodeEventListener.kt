/*
 * Subscribes to dispatcher events that carry a zip code and passes the callback a Location built
 * from that code.
 */
package com.quanerex.android.addresses.core.data.zipcode

import android.os.Bundle
import com.quanerex.android.addresses.commons.models.Location
import com.quanerex.android.commons.data.dispatcher.Subscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.BaseEngine

class ZipCodeEventListener(
    private val callback: (location: Location) -> Unit
) : Subscriber {

    override fun onEvent(bundle: Bundle) {
        // The "zip_code" key wins, and "zipcode" is read only when the first is absent.
        val zipCode = bundle.getString(BUNDLE_KEY_ZIP_CODE) ?: bundle.getString(BUNDLE_KEY_ZIPCODE)
        // Only digits are kept, so "12345-678" becomes "12345678". With neither key present, the
        // Location gets a null zipCode.
        val zipCodeWithoutCharacters = zipCode?.filter { it.isDigit() }
        val location = Location(
            zipCode = zipCodeWithoutCharacters
        )
        callback(location)
    }

    /**
     * The callback runs on whatever thread delivers the event.
     */
    override fun threadMode(): ThreadMode = ThreadMode.CALLER

    override fun engineClass() = BaseEngine::class.java

    companion object {
        private const val BUNDLE_KEY_ZIP_CODE = "zip_code"
        private const val BUNDLE_KEY_ZIPCODE = "zipcode"
    }
}

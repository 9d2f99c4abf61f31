/*
 * Reports whether Google Play services on the device can be used, treating any result other than
 * SUCCESS as unavailable.
 */
package com.quanerex.android.addresses.core.core

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object AddressesServiceHeaderExtras {

    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}

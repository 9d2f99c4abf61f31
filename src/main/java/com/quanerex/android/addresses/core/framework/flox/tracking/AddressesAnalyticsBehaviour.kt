/*
 * Defers the parent's start handling to the next resume: onStart only raises a flag, and onResume,
 * after the parent's onResume, clears it and calls the parent's onStart once.
 */
package com.quanerex.android.addresses.core.framework.flox.tracking

import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.commons.logging.Log2
import java.util.Objects

class AddressesAnalyticsBehaviour : AnalyticsBehaviour() {

    private var pendingTrack = false

    override fun onResume() {
        super.onResume()
        if (pendingTrack) {
            pendingTrack = false

            val tag = RemediesViewUtils::class.java.simpleName
            trackable.screenName
            Objects.toString(trackable.extraParams)
            Log2.e(tag)

            super.onStart()
        }
    }

    override fun onStart() {
        pendingTrack = true
    }
}

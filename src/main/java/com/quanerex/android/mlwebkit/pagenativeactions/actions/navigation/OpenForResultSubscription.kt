/*
 * Bundle listener that calls cancel on the SingleChannel, passing a bundle whose "request_code"
 * matches the captured requestCode.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import android.os.Bundle
import com.quanerex.android.mlwebkit.utils.coroutines.SingleChannel

internal class OpenForResultSubscription(
    private val requestCode: Int,
    private val channel: SingleChannel
) : (Bundle) -> Unit {
    override fun invoke(receivedBundle: Bundle) {
        // Bundle.getInt gives 0 for a missing key, so such bundles match a requestCode of 0.
        if (receivedBundle.getInt("request_code") == requestCode) {
            channel.cancel(receivedBundle)
        }
    }
}

/*
 * Listens for result bundles and cancels the channel with the bundle only when its request_code is
 * 1010; all other bundles are ignored.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions

import android.os.Bundle
import com.quanerex.android.mlwebkit.utils.coroutines.SingleChannel

class PickImageGallerySubscription(private val channel: SingleChannel) : (Bundle) -> Unit {
    override fun invoke(data: Bundle) {
        if (data.getInt("request_code") == 1010) {
            channel.cancel(data)
        }
    }
}

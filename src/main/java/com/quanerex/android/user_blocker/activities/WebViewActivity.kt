/*
 * Trampoline that opens the url query parameter as a url BlockerInfo through
 * DeeplinkIntentFactory.
 */
package com.quanerex.android.user_blocker.activities

import android.os.Bundle
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.user_blocker.models.BlockerInfo
import com.quanerex.android.user_blocker.utils.DeeplinkIntentFactory

class WebViewActivity : AbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(intent.data != null) {
            // A missing url parameter becomes an empty string rather than skipping the factory.
            val url = intent.data?.getQueryParameter("url") ?: ""
            val blocker = BlockerInfo("url", url, false, false, false, 0, null)
            val intent = DeeplinkIntentFactory.createIntent(applicationContext, blocker)

            if (intent != null) {
                startActivity(intent)
            }
        }

        // finish runs in every case, including no data or a null intent from the factory, so this
        // screen never stays open.
        finish()
    }
}

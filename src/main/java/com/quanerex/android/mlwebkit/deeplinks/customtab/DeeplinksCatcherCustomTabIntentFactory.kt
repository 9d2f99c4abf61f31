/*
 * Builds a Custom Tabs intent whose toolbar uses the brand colour and which is pinned to the
 * Chrome package.
 */
package com.quanerex.android.mlwebkit.deeplinks.customtab

import android.content.Context
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.google.firebase.perf.logging.b
import com.tortadex.driver.R

class DeeplinksCatcherCustomTabIntentFactory(context: Context) : b() {

    /**
     * The colour is resolved once, when the factory is constructed, and reused for every intent it
     * builds.
     */
    private val color = ContextCompat.getColor(context, R.color.andes_brand_color)

    override fun n(): CustomTabsIntent = CustomTabsIntent.Builder()
        .setToolbarColor(color)
        .build().apply {
            // Setting the package keeps the tab from opening in any other browser.
            intent.setPackage(CHROME_PACKAGE)
        }

    companion object {
        private const val CHROME_PACKAGE = "com.android.chrome"
    }
}

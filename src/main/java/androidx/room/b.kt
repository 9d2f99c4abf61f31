package androidx.room

import androidx.arch.core.util.Function
import androidx.browser.customtabs.CustomTabsClient
import com.quanerex.android.mlwebkit.landing.helper.LandingCustomTabs

/**
 * Small callbacks of several modules, merged into one class; the int given to the constructor
 * picks the role, documented here.
 * - b(customTabs, 1): the Custom Tabs connection's client callback of a [LandingCustomTabs]
 *   (held weakly by its connection holder): handed the connected client, it warms the browser up
 *   so that the landing's next openUrl opens at once.
 */
class b(private val target: Any, private val kind: Int) : Function<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        val customTabs = target as LandingCustomTabs
        val client = input as CustomTabsClient?
        // Without a client (a null binder) the landing opens its links in the browser instead.
        if (client == null || !client.warmup(0)) {
            customTabs.useCustomTabs = false
        }
        return client
    }
}

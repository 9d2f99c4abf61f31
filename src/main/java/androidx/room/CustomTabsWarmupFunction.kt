package androidx.room

import androidx.arch.core.util.Function
import androidx.browser.customtabs.CustomTabsClient

/**
 * Function of the app's own code (a merged class) whose work is picked by [kind]; each caller's
 * form is documented here:
 * - `CustomTabsWarmupFunction(LandingCustomTabs, 1)`: the web landing's custom tabs connection callback: once Chrome's
 *   custom tabs service is connected, its client is warmed up, so the first page opens faster.
 */
class CustomTabsWarmupFunction(@JvmField val target: Any?, @JvmField val kind: Int) : Function<Any?, Any?> {

    override fun apply(input: Any?): Any? = (input as CustomTabsClient).warmup(0L)
}

package androidx.fragment.app

import androidx.activity.OnBackPressedCallback
import com.quanerex.android.mlwebkit.pagenativeactions.api.BackPressRegistry

/**
 * Back-press callback, enabled from the start; [kind] 3 is the web page's back interceptor of
 * [owner] (a BackPressRegistry): while the page has registered callback keys, a back press is
 * handed to the page, one native request per key, instead of leaving the screen.
 */
class KindBackPressedCallback(@JvmField val owner: Any?, @JvmField val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val registry = owner as BackPressRegistry
        // A copy, since the page may unregister a key while its request is handled.
        for (tag in ArrayList<Any?>(registry.activeTags)) {
            registry.webView.sendNativeRequest(tag as String, null)
        }
    }
}

package androidx.appcompat.view.menu

import android.view.ViewTreeObserver
import com.quanerex.android.login.activities.AbstractLoginActivity

/**
 * Layout listener of a screen; [kind] 5 is the login screens' first-layout hook of [owner] (an
 * AbstractLoginActivity): once its content is laid out, the listener takes itself off and tells
 * the screen its layout is ready.
 */
class KindGlobalLayoutListener(@JvmField val owner: Any?, @JvmField val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val activity = owner as AbstractLoginActivity
        // Only the first layout counts, so later layouts (the keyboard opening, for one) do not
        // repeat the screen's start-up work.
        activity.coordinatorLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.onLayoutReady()
    }
}

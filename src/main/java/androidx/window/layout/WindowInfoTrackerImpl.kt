package androidx.window.layout

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.s

public class WindowInfoTrackerImpl(@JvmField public val windowBackend: t) : WindowInfoTracker {

    init {
        // The shared instance is read here but its value is not used.
        val sharedInstance = com.google.firebase.perf.logging.b.b_3
    }

    /**
     * The returned flow is built from a block that captures both this tracker and the given
     * activity.
     */
    public override fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutInfo> {
        return s(`WindowInfoTrackerImpl$windowLayoutInfo$1`(this, activity, null))
    }
}

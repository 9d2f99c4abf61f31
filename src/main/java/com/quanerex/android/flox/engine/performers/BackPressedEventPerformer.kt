/*
 * Forwards a back-press event to the activity held by the flox and then finishes the callback. A
 * remote flag, which defaults to true, decides whether FloxAndesHeaderActivity also counts. When
 * the flag is off, only a FloxActivity receives the back press.
 */
package com.quanerex.android.flox.engine.performers

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.FloxActivity
import com.quanerex.android.flox.engine.FloxAndesHeaderActivity
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

class BackPressedEventPerformer() : Performer {

    @JvmField
    val activityClasses = listOf(
        FloxActivity::class.java,
        FloxAndesHeaderActivity::class.java
    )
    @JvmField
    var remoteConfig = KeepniteFlags

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        // The context must be non-null, because the !! below throws otherwise.
        val context = flox.currentContext
        val enableAddedAndesActivity = remoteConfig.getFlag(
            context!!,
            "add_andes_header_activity_to_back_performer_enabled",
            true
        )
        flox.activity?.let { activity ->
            if (enableAddedAndesActivity && activityClasses.any { it.isInstance(activity) }) {
                activity.onBackPressed()
            } else if (activity is FloxActivity) {
                activity.onBackPressed()
            }
        }
        // The callback runs even when there is no activity or the activity matches neither class.
        callback?.onFinish()
    }
}

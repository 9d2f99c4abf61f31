/*
 * Fade-out variant registered under "fade_out". The event's invisibilityType drives two things:
 * the Android visibility the view gets at the end of the animation, and the Visibility recorded
 * later on the brick.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.Visibility
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.FadeEventData
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fadeOut

@FloxPerformer(dataType = FadeEventData::class, key = "fade_out")
internal class FadeOutEventPerformer : BaseFadeEventPerformer() {
    override fun applyFade(view: View, data: FadeEventData, onAnimationEnd: () -> Unit) {
        view.fadeOut(data.duration, data.invisibilityType.androidVisibility, onAnimationEnd)
    }

    /**
     * Returning invisibilityType keeps the stored brick state in line with the androidVisibility
     * passed to fadeOut above.
     */
    override fun resolveVisibility(data: FadeEventData): Visibility {
        return data.invisibilityType
    }
}

/*
 * Fade-in variant of BaseFadeEventPerformer, registered under "fade_in". It animates the view in
 * for the event's duration, hands the end callback straight to fadeIn, and reports a fixed final
 * visibility.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.Visibility
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.FadeEventData
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fadeIn

@FloxPerformer(dataType = FadeEventData::class, key = "fade_in")
internal class FadeInEventPerformer : BaseFadeEventPerformer() {
    override fun applyFade(view: View, data: FadeEventData, onAnimationEnd: () -> Unit) {
        view.fadeIn(data.duration, onAnimationEnd)
    }

    /**
     * The data is ignored here, so a faded-in brick is always recorded as VISIBLE.
     */
    override fun resolveVisibility(data: FadeEventData): Visibility {
        return Visibility.VISIBLE
    }
}

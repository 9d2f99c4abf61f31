/*
 * Shows a Lottie animation named by LottieImageComponentData.imageId. onBind first looks for a raw
 * resource with that name in the app package. If none exists, it loads the animation through
 * RemoteResources, and on failure it reports the error and hides the view. It then sets the height
 * from the style size and starts or pauses playback, and onEventPosted later lets a
 * LottieStateAnimationEvent play or pause the same view.
 */
package com.tortadex.android.components.ui.component

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.util.LottieResourceRenderer
import com.tortadex.android.components.util.ResourceErrorHandler
import com.tortadex.delta_components.model.component.LottieImageComponentData
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.on.demand.resources.core.RemoteResources

@ComponentConfiguration(dataType = LottieImageComponentData::class, uiType = "lottie_image_component")
class LottieImageComponentLayout : ConstraintLayout, ComponentRenderer<LottieImageComponentData> {
    private val lottieView: Lazy<View?> = lazyFindViewById(R.id.component_lottie_view)
    /**
     * Casts the lazily found view on each read; it throws if the view is missing or is not a
     * LottieAnimationView.
     */
    private val lottie: LottieAnimationView
        get() {
            return lottieView.value as LottieAnimationView
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context,
                attrs: AttributeSet?,
                defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.components_lottie_image_layout, this)
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Changes only the height of the params set in the constructor, then reassigns them so the
     * layout picks up the change; the float is truncated, so 120.7 becomes 120 and MATCH_PARENT
     * stays -1.
     */
    private fun setSize(height: Float) {
        val params = layoutParams
        params.height = height.toInt()
        layoutParams = params
    }

    override fun onBind(
        id: String,
        data: LottieImageComponentData,
        triggerListener: ActionTrigger
    ) {
        // getIdentifier returns 0 when no raw resource has this name, which sends control to the
        // remote branch.
        val lottieRawRes = context.resources.getIdentifier(
            data.imageId,
            "raw",
            context.packageName
        )
        if (lottieRawRes > 0) {
            lottie.setAnimation(lottieRawRes)
        } else {
            // Shared by the builder's error handler and the renderer: it reports a
            // TrackableException naming the id and sets GONE, so the component takes no space.
            val onError = {
                com.quanerex.android.commons.crashtracking.CrashReporter.reportException(
                    TrackableException("Lottie resource not available: ${data.imageId}")
                )
                visibility = View.GONE
            }
            // The image id doubles as the cache name for the remote resource.
            val cacheName = data.imageId
            val lottieBuilder = RemoteResources
                .newJsonBuilder()
                .withName(cacheName)
                .withErrorHandler(ResourceErrorHandler(onError, 0))
            lottieBuilder.into(lottie, LottieResourceRenderer(cacheName, onError))
        }
        val resources: Resources = context.resources
        val style = data.style
        // Dimension resources give pixel heights; a null style, a null size or an unlisted value
        // falls back to the small size, and FULL passes -1f, which setSize turns into
        // MATCH_PARENT.
        setSize(
            when (style?.size) {
                LottieImageComponentData.Size.SMALL -> resources.getDimension(R.dimen.components_lottie_size_small)
                LottieImageComponentData.Size.MEDIUM -> resources.getDimension(R.dimen.components_lottie_size_medium)
                LottieImageComponentData.Size.LARGE -> resources.getDimension(R.dimen.components_lottie_size_large)
                LottieImageComponentData.Size.X_LARGE -> resources.getDimension(R.dimen.components_lottie_size_xlarge)
                LottieImageComponentData.Size.FULL -> LayoutParams.MATCH_PARENT.toFloat()
                else -> resources.getDimension(R.dimen.components_lottie_size_small)
            }
        )
        // Playback is set here whichever branch supplied the animation.
        if (data.autoPlay) lottie.playAnimation() else lottie.pauseAnimation()
        // Only ever turns infinite repeat on; with loop false the repeat count stays as it was, so
        // a count set by an earlier bind remains.
        if (data.loop) lottie.setRepeatCount(ValueAnimator.INFINITE)
    }

    override fun getType(): Class<LottieImageComponentData> {
        return LottieImageComponentData::class.java
    }

    /**
     * Runs the default handling first, then reacts only to LottieStateAnimationEvent, playing when
     * its play flag is true and pausing otherwise.
     */
    override fun onEventPosted(view: View, event: ComponentEvent?, data: Map<String, Any?>?) {
        super.onEventPosted(view, event, data)
        if (event is LottieImageComponentData.LottieStateAnimationEvent) {
            if (event.play) {
                lottie.playAnimation()
            } else {
                lottie.pauseAnimation()
            }
        }
    }
}

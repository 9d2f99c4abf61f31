/*
 * Shows a permission request screen built from a fixed layout. Construction inflates the layout,
 * checks that its four required children exist and stores them in a binding. Callers then use
 * updateContent to set a title and subtitle and to load either an animation or an image by name
 * through RemoteResources.
 */
package com.quanerex.android.mobile_permissions.permissions.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.tortadex.driver.R
import com.quanerex.android.andesui.databinding.AndesVariantBinding
import com.quanerex.android.andesui.textview.AndesTextView
import com.quanerex.android.mobile_permissions.permissions.enums.TypeResource
import com.quanerex.android.mobile_permissions.permissions.extensions.LottieRenderer
import com.quanerex.android.mobile_permissions.permissions.models.Resource
import com.quanerex.android.on.demand.resources.core.RemoteResources
import com.quanerex.android.on.demand.resources.core.builder.JsonResourceBuilder

class PermissionsFullScreenRequesterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: AndesVariantBinding

    init {
        // Inflating with attachToRoot false and then calling addView makes the inflated root a
        // child of this view.
        val view = LayoutInflater.from(context)
            .inflate(
                R.layout.mobile_permissions_full_screen_requester_view, this, false)
        addView(view)
        // Each lookup that succeeds moves missingId to the next id, so a failure names the first
        // absent child. For example, if animation and illustration are found but textModal is not,
        // missingId is still R.id.textModal when the throw is reached.
        binding = run {
            // Tracks the id of the first required child that could not be found
            var missingId = R.id.animation
            val animation = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.animation)
            if (animation != null) {
                missingId = R.id.illustration
                val illustration = ViewBindings.findChildViewById<ImageView>(view, R.id.illustration)
                if (illustration != null) {
                    missingId = R.id.textModal
                    val textModal = ViewBindings.findChildViewById<AndesTextView>(view, R.id.textModal)
                    if (textModal != null) {
                        missingId = R.id.titleModal
                        val titleModal = ViewBindings.findChildViewById<AndesTextView>(view, R.id.titleModal)
                        if (titleModal != null) {
                            // The cast needs the layout's root to be a ConstraintLayout; any other
                            // root type fails with a ClassCastException instead of the message
                            // below.
                            return@run AndesVariantBinding(
                                view as ConstraintLayout, animation, illustration, textModal, titleModal)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * The title and subtitle are always written, and null clears them. The media children change
     * only for the two matched types, so a null resource or any other type leaves them as they
     * were.
     */
    fun updateContent(title: String?, subtitle: String?, resource: Resource?) {
        (binding.fourth as AndesTextView).text = title
        (binding.third as AndesTextView).text = subtitle
        when (resource?.type) {
            // For LOTTIE and ILLUSTRATION, the resource and its id must be non-null, or the !!
            // operators throw. One child is shown and the other is set to GONE, so the hidden one
            // takes no space.
            TypeResource.LOTTIE -> {
                binding.second.visibility = View.VISIBLE
                binding.first.visibility = View.GONE

                (RemoteResources.newJsonBuilder().withName(resource!!.id!!) as JsonResourceBuilder)
                    .into(binding.second as LottieAnimationView,
                        LottieRenderer.LOTTIE_DEFAULT)
            }
            TypeResource.ILLUSTRATION -> {
                binding.second.visibility = View.GONE
                binding.first.visibility = View.VISIBLE

                val loader = RemoteResources.newImageLoader().apply {
                    addResourceName(resource!!.id!!)
                }
                loader.bind(binding.first)
            }
            else -> { }
        }
    }
}

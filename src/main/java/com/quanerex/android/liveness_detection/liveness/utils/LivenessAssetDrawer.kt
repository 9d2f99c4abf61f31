package com.quanerex.android.liveness_detection.liveness.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.quanerex.android.andesui.icons.IconProvider
import com.quanerex.android.andesui.textview.AndesTextView
import com.quanerex.android.liveness_detection.liveness.databinding.LivenessLayoutBinding
import com.quanerex.android.liveness_detection.liveness.models.dto.Asset
import com.tortadex.driver.R

/**
 * Draws the assets of a liveness step: images into their containers, the voice guidance control,
 * and the placement and icons of the close and back buttons.
 */
object LivenessAssetDrawer {

    /**
     * Adds the asset's image (its value is the image URL) to the container and returns it; it is
     * centred when the asset says so, else kept at the horizontal centre of its position.
     */
    fun drawAsset(asset: Asset, container: ViewGroup, activity: Activity): View {
        val image = SimpleDraweeView(activity)
        image.setImageURI(asset.value)
        image.contentDescription = asset.content_description
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.addRule(if (asset.isCentered) RelativeLayout.CENTER_IN_PARENT else RelativeLayout.CENTER_HORIZONTAL)
        container.addView(image, params)
        return image
    }

    /** The voice guidance control: the asset's icon, with no label. */
    fun inflateVoiceGuidance(context: Context, inflater: LayoutInflater, asset: Asset): LivenessLayoutBinding {
        val root = inflater.inflate(R.layout.iv_voice_guidance_container, null, false) as LinearLayout
        val image = root.findViewById<SimpleDraweeView>(R.id.iv_voice_guidance_image)
        val label = root.findViewById<AndesTextView>(R.id.iv_voice_guidance_text)
        image.setImageURI(asset.value)
        image.contentDescription = asset.content_description
        label.visibility = View.GONE
        return LivenessLayoutBinding(root, image, label, 1)
    }

    /**
     * Places a control in its container by the asset's position (top, bottom, else the centre)
     * and gives the close and back buttons their white icons.
     */
    fun styleAsset(view: View, asset: Asset, context: Context) {
        (view.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
            params.addRule(
                when (asset.position) {
                    "top" -> RelativeLayout.ALIGN_PARENT_TOP
                    "bottom" -> RelativeLayout.ALIGN_PARENT_BOTTOM
                    else -> RelativeLayout.CENTER_VERTICAL
                }
            )
            view.layoutParams = params
        }
        if (view is ImageButton) {
            val iconName = when (asset.type) {
                "close_button" -> context.getString(R.string.iv_andes_ui_close_24)
                "back_button" -> context.getString(R.string.iv_andes_ui_arrow_left_24)
                else -> null
            }
            iconName?.let { IconProvider(context).loadIcon(it) }?.mutate()?.let { icon ->
                icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                view.setImageDrawable(icon)
            }
        }
    }
}

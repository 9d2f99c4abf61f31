/*
 * Look of the success code validation state: light gray background and border, green text and a
 * success badge icon. The badge is a white glyph drawn on a green circle. Helper text is shown as
 * given.
 */
package com.quanerex.android.authchallenges.components.andes

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.tortadex.driver.R
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.icons.IconProvider
import com.quanerex.android.andesui.utils.createBadgeDrawable

object AndesSuccessCodeValidationState : AndesCodeValidationStateConfig {

    /**
     * Builds a new drawable on each call. The loaded success icon is assumed to be a
     * BitmapDrawable. The diameter comes from the same dimension resource as the error badge, so
     * both badges are the same size.
     */
    override fun icon(context: Context): Drawable {
        val iconProvider = IconProvider(context)
        return (iconProvider.loadIcon("andes_ui_feedback_success_24") as BitmapDrawable).createBadgeDrawable(
            context,
            AndesColor(R.color.andes_white),
            ContextCompat.getColor(context, R.color.andes_green_500),
            context.resources.getDimension(R.dimen.andes_textfield_icon_diameter).toInt()
        )
    }

    override val backgroundColor: AndesColor get() = AndesColor(R.color.andes_gray_250)

    override val borderColor: AndesColor get() = AndesColor(R.color.andes_gray_250)

    /**
     * Only the text is green; the background and border keep the light gray.
     */
    override val textColor: AndesColor get() = AndesColor(R.color.andes_green_500)

    override val iconColor: AndesColor get() = AndesColor(R.color.andes_gray_900)

    override fun helperText(text: String?): String? = text
}

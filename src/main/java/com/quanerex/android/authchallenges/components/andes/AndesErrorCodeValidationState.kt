/*
 * Look of the error code validation state: the background, border, text and icon colors are all
 * red, and the icon is a warning badge. The badge is a white glyph drawn on a red circle. Helper
 * text is shown as given.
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

object AndesErrorCodeValidationState : AndesCodeValidationStateConfig {

    /**
     * Each call creates a new IconProvider and a new badge drawable. The cast assumes the loaded
     * warning icon is a BitmapDrawable. The badge diameter comes from a dimension resource, and
     * toInt drops any fraction, so 23.75 pixels becomes 23.
     */
    override fun icon(context: Context): Drawable {
        val iconProvider = IconProvider(context)
        return (iconProvider.loadIcon("andes_ui_feedback_warning_16") as BitmapDrawable).createBadgeDrawable(
            context,
            AndesColor(R.color.andes_white),
            ContextCompat.getColor(context, R.color.andes_red_500),
            context.resources.getDimension(R.dimen.andes_textfield_icon_diameter).toInt()
        )
    }

    /**
     * The same red is used for background, border, text and icon, so all four read the same in
     * this state.
     */
    override val backgroundColor: AndesColor get() = AndesColor(R.color.andes_red_500)

    override val borderColor: AndesColor get() = AndesColor(R.color.andes_red_500)

    override val textColor: AndesColor get() = AndesColor(R.color.andes_red_500)

    override val iconColor: AndesColor get() = AndesColor(R.color.andes_red_500)

    override fun helperText(text: String?): String? = text
}

/*
 * Look of the idle code validation state, the default look for entering a code. It uses a gray
 * background, an accent colored border, dark gray text and no icon, and helper text is passed
 * through unchanged.
 */
package com.quanerex.android.authchallenges.components.andes

import android.content.Context
import android.graphics.drawable.Drawable
import com.tortadex.driver.R
import com.quanerex.android.andesui.color.AndesColor

object AndesIdleCodeValidationState : AndesCodeValidationStateConfig {

    override val backgroundColor: AndesColor get() = AndesColor(R.color.andes_gray_450)

    /**
     * Only this state uses the accent color, for the border, which sets idle apart from the
     * gray-bordered states.
     */
    override val borderColor: AndesColor get() = AndesColor(R.color.andes_accent_color_500)

    override val textColor: AndesColor get() = AndesColor(R.color.andes_gray_800)

    override val iconColor: AndesColor get() = AndesColor(R.color.andes_gray_900)

    override fun icon(context: Context): Drawable? = null

    override fun helperText(text: String?): String? = text
}

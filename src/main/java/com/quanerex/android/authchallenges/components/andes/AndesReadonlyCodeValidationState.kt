/*
 * Look of the read-only code validation state: light gray background, border and text, a darker
 * gray icon color, no icon, and helper text returned as given.
 */
package com.quanerex.android.authchallenges.components.andes

import android.content.Context
import android.graphics.drawable.Drawable
import com.tortadex.driver.R
import com.quanerex.android.andesui.color.AndesColor

object AndesReadonlyCodeValidationState : AndesCodeValidationStateConfig {

    override val backgroundColor: AndesColor get() = AndesColor(R.color.andes_gray_250)

    override val borderColor: AndesColor get() = AndesColor(R.color.andes_gray_250)

    override val textColor: AndesColor get() = AndesColor(R.color.andes_gray_250)

    override val iconColor: AndesColor get() = AndesColor(R.color.andes_gray_900)

    /**
     * No icon is drawn in this state.
     */
    override fun icon(context: Context): Drawable? = null

    override fun helperText(text: String?): String? = text
}

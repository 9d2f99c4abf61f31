package com.quanerex.android.andesui.textfield.state

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.textfield.links.AndesTextfieldLinks
import com.tortadex.driver.R

/** How a text field is drawn in one of its states, for the text field factories. */
interface AndesTextfieldStateInterface {
    fun backgroundColor(context: Context): AndesColor
    fun helperColor(): AndesColor
    fun labelColor(): AndesColor
    fun placeholderColor(): AndesColor
    fun typeFace(context: Context): Typeface?
    fun icon(context: Context): Drawable?
    fun helperText(helper: CharSequence?): CharSequence?
    fun helperLinks(links: AndesTextfieldLinks?): AndesTextfieldLinks?
}

/**
 * The state's drawing rules, in the colours AndesTextfield uses: an error draws its helper and
 * icon in red, a disabled field is greyed and shows neither helper links nor icon.
 */
fun AndesTextfieldState.`getState$components_release`(): AndesTextfieldStateInterface {
    val state = this
    return object : AndesTextfieldStateInterface {
        override fun backgroundColor(context: Context) =
            AndesColor(if (state == AndesTextfieldState.DISABLED) R.color.andes_gray_040 else R.color.andes_white)

        override fun helperColor() =
            AndesColor(if (state == AndesTextfieldState.ERROR) R.color.andes_text_color_negative else R.color.andes_text_color_secondary)

        override fun labelColor() =
            AndesColor(if (state == AndesTextfieldState.DISABLED) R.color.andes_gray_250 else R.color.andes_text_color_secondary)

        override fun placeholderColor() =
            AndesColor(if (state == AndesTextfieldState.DISABLED) R.color.andes_gray_250 else R.color.andes_gray_450)

        override fun typeFace(context: Context): Typeface? = ResourcesCompat.getFont(context, R.font.andes_font_regular)

        override fun icon(context: Context): Drawable? =
            if (state == AndesTextfieldState.ERROR) ContextCompat.getDrawable(context, R.drawable.andes_ui_feedback_error_32) else null

        override fun helperText(helper: CharSequence?) = if (state == AndesTextfieldState.DISABLED) null else helper

        override fun helperLinks(links: AndesTextfieldLinks?) = if (state == AndesTextfieldState.DISABLED) null else links
    }
}

/*
 * Describes a view a text field can show at one end, together with its margins and vertical bias.
 * SideContent builds that view with a given lambda and puts in the text stored by configure when
 * the view is a TextView. The two extension functions map each left or right content value to a
 * new SideContent on every call. configure has to run before component for the text to appear.
 */
package com.quanerex.android.andesui.textfield.content

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.quanerex.android.andesui.textfield.state.AndesTextfieldStateInterface
import com.tortadex.driver.R

/** A view a text field shows at one of its ends, with the margins it is laid out with. */
interface AndesTextfieldContentInterface {
    fun component(context: Context): View
    fun configure(context: Context, config: Any?)
    fun leftMargin(context: Context, state: AndesTextfieldStateInterface): Int
    fun rightMargin(context: Context): Int
    fun topMargin(context: Context): Int
    fun verticalBias(context: Context): Float
}

/**
 * A side content built by the factory: texts (prefix, suffix, action) show the configured text,
 * icons the close icon, and the rest their own widget.
 */
private class SideContent(private val build: (Context) -> View) : AndesTextfieldContentInterface {
    /**
     * Null until configure runs; any config object is turned into text with toString.
     */
    private var text: CharSequence? = null

    /**
     * A new view is built on each call. Only TextViews get the text, and CheckBox is a TextView,
     * so a checkbox shows the configured text as its label while a ProgressBar or ImageView does
     * not.
     */
    override fun component(context: Context): View = build(context).also { view -> if (view is TextView) view.text = text }

    override fun configure(context: Context, config: Any?) {
        text = config?.toString()
    }

    override fun leftMargin(context: Context, state: AndesTextfieldStateInterface) = margin(context)

    override fun rightMargin(context: Context) = margin(context)

    override fun topMargin(context: Context) = 0

    override fun verticalBias(context: Context) = 0.5f

    /**
     * Half the icon diameter, used for both sides; the state passed to leftMargin is ignored.
     */
    private fun margin(context: Context) = context.resources.getDimensionPixelSize(R.dimen.andes_textfield_icon_diameter) / 2
}

private fun text(): AndesTextfieldContentInterface = SideContent { TextView(it) }

private fun icon(): AndesTextfieldContentInterface = SideContent { ImageView(it).apply { setImageResource(R.drawable.andes_ui_close_20) } }

/**
 * Covers both left values, so it never gives null even though the type allows it.
 */
fun AndesTextfieldLeftContent.`getLeftContent$components_release`(): AndesTextfieldContentInterface? = when (this) {
    AndesTextfieldLeftContent.PREFIX -> text()
    AndesTextfieldLeftContent.ICON -> icon()
}

fun AndesTextfieldRightContent.`getRightContent$components_release`(): AndesTextfieldContentInterface? = when (this) {
    // ICON, TOOLTIP, VALIDATED and CLEAR all get the same close icon.
    AndesTextfieldRightContent.SUFFIX, AndesTextfieldRightContent.ACTION -> text()
    AndesTextfieldRightContent.ICON, AndesTextfieldRightContent.TOOLTIP, AndesTextfieldRightContent.VALIDATED,
    AndesTextfieldRightContent.CLEAR -> icon()
    AndesTextfieldRightContent.INDETERMINATE -> SideContent { ProgressBar(it) }
    AndesTextfieldRightContent.CHECKBOX -> SideContent { CheckBox(it) }
}

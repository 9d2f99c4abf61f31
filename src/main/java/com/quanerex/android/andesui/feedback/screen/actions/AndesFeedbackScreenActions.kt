package com.quanerex.android.andesui.feedback.screen.actions

import android.view.View
import com.quanerex.android.andesui.buttongroup.AndesButtonGroup

/**
 * Wrapper class for grouping feedback screen actions.
 */
data class AndesFeedbackScreenActions(
    val button: AndesFeedbackScreenButton?,
    val closeCallback: View.OnClickListener? = null
) {
    /**
     * Declared outside the primary constructor, so equals, hashCode, copy and toString ignore it;
     * the primary constructor leaves it null.
     */
    var buttonGroup: AndesButtonGroup? = null

    /** A view shown under the buttons (a link or a note), outside equals and copy like the group. */
    var footer: View? = null

    /**
     * Constructor with AndesButtonGroup instead of single button configuration.
     * @param buttonGroup AndesButtonGroup instance with configured buttons.
     * @param closeCallback listener invoked when the close button is clicked.
     */
    constructor(
        buttonGroup: AndesButtonGroup?,
        closeCallback: View.OnClickListener?
    ) : this(button = null, closeCallback = closeCallback) {
        // This constructor leaves button null, so only the group supplies buttons.
        this.buttonGroup = buttonGroup
    }
}

/**
 * Actions made of a button group with an optional footer view under it, as the screens that name
 * the parts build them.
 */
fun FeedbackScreenActions(buttonGroup: AndesButtonGroup?, footer: View?): AndesFeedbackScreenActions =
    AndesFeedbackScreenActions(buttonGroup, null).also { it.footer = footer }

/*
 * Shows one review item as a row with a title, the item's value as a description, an icon and an
 * optional moderation marker in colored text. setData fills each part only when its input is
 * present. No setter here ever hides a view, so a part whose input is missing keeps the visibility
 * it had from the layout or an earlier call. setOnDetailClickListener stores the contract and
 * installs an ErrorSnackbarClickDispatcher built with this view and 26.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.review_widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.core.content.ContextCompat
import com.tortadex.driver.R
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.remedy.unified_onboarding.dtos.Moderation
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewItem

open class DetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    /**
     * These non-null view properties are assigned in init, after the layout has been inflated into
     * this view.
     */
    val titleView: TextView
    val iconView: ImageView
    val valueView: TextView
    val moderationIconView: ImageView
    val descriptionView: TextView
    /**
     * Stored by setOnDetailClickListener together with the click dispatcher.
     */
    var listener: ReviewContract? = null

    /**
     * Holds the id of the last item bound; a null setData call leaves it unchanged.
     */
    var reviewItemId: String? = null

    init {

        // Inflating with this view as the root attaches the layout's children here, which the
        // findViewById calls below depend on.
        View.inflate(context, R.layout.remedy_widget_ou_detail, this)
        titleView = findViewById(com.tortadex.driver.R.id.title)
        descriptionView = findViewById(R.id.description)
        iconView = findViewById(com.tortadex.driver.R.id.icon)
        moderationIconView = findViewById(R.id.messageIcon)
        // valueView shows the moderation value, while the item's own value goes to
        // descriptionView.
        valueView = findViewById(com.tortadex.driver.R.id.message)
    }

    private fun setDescriptionView(text: String?) {
        if (text.isNullOrEmpty()) return

        descriptionView.visibility = View.VISIBLE
        descriptionView.text = text
    }

    private fun setIcon(icon: String?) {
        if (icon.isNullOrEmpty()) return
        ScreenHelpers.loadIcon(context, icon, iconView)
    }

    private fun setModeration(moderation: Moderation?) {
        // All four inputs are needed. For example, a value "X" with an empty color returns here
        // and leaves both moderation views as they were.
        if (moderation == null
            || (moderation.value.isNullOrEmpty())
            || (moderation.valueColor.isNullOrEmpty())
            || (moderation.icon == null)
        ) return

        moderationIconView.visibility = View.VISIBLE
        valueView.visibility = View.VISIBLE

        ScreenHelpers.loadIcon(context, moderation.icon, moderationIconView)
        valueView.text = moderation.value
        try {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, which
            // selects the fallback below.
            valueView.setTextColor(Color.parseColor(moderation.valueColor))
        } catch (e: IllegalArgumentException) {
            // Fall back to the default color when the given one can't be parsed
            valueView.setTextColor(ContextCompat.getColor(context, R.color.remedy_black))
        }
    }

    private fun setTitleView(text: String?) {
        if (text.isNullOrEmpty()) return

        titleView.visibility = View.VISIBLE
        titleView.text = text
    }

    fun setData(reviewItem: ReviewItem?) {
        // A null item changes nothing, not even this view's visibility.
        if (reviewItem == null) return

        reviewItemId = reviewItem.id
        // The row is made visible even if every part below is skipped for lack of data.
        visibility = View.VISIBLE
        setTitleView(reviewItem.title)
        setDescriptionView(reviewItem.value)
        setIcon(reviewItem.icon)
        setModeration(reviewItem.moderation)
    }

    /**
     * Replaces any click listener set on this view earlier.
     */
    fun setOnDetailClickListener(listener: ReviewContract) {
        this.listener = listener
        setOnClickListener(
            ErrorSnackbarClickDispatcher(
                this,
                26
            )
        )
    }
}

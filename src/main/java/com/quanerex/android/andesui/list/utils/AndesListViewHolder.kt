/*
 * Builds a list row in code as a ConstraintLayout holding six children, which one ConstraintSet
 * places in the constructor. bind() runs on every bind and reuse. It refills the texts and images
 * from an AndesListItemConfig, hides the parts that are empty, replaces the accessory, and
 * registers pre-draw listeners on the title's view tree observer to adjust offsets. The group
 * title is hidden on creation, and bind() never shows it.
 */
package com.quanerex.android.andesui.list.utils

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.andesui.list.AndesListItemConfig
import com.quanerex.android.andesui.list.type.AndesListType
import com.tortadex.driver.R

/**
 * One row of a list: a group title above, then an avatar or icon, the title and description, and
 * the type's accessory at the end. The avatar, icon and chevron are centred on the title once the
 * row is measured.
 */
class AndesListViewHolder(context: Context) : RecyclerView.ViewHolder(ConstraintLayout(context)) {

    /**
     * The cast always holds, because the constructor passes a ConstraintLayout as the item view.
     */
    private val row = itemView as ConstraintLayout
    /**
     * ConstraintSet links views by id, so each child needs one; the icon uses a fixed resource id
     * instead.
     */
    val groupTitle: TextView = AppCompatTextView(context).apply { id = View.generateViewId() }
    val andesListItemAvatar: ImageView = AppCompatImageView(context).apply { id = View.generateViewId() }
    val andesListItemIcon: ImageView = AppCompatImageView(context).apply { id = R.id.image_view_list_item_icon }
    val titleTextView: TextView = AppCompatTextView(context).apply { id = View.generateViewId() }
    val descriptionTextView: TextView = AppCompatTextView(context).apply { id = View.generateViewId() }
    val accessory: FrameLayout = FrameLayout(context).apply { id = View.generateViewId() }

    init {
        val density = context.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        // RecyclerView rows need RecyclerView.LayoutParams; the row fills the list's width.
        row.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        row.setPadding(padding, (8 * density).toInt(), padding, (8 * density).toInt())
        // Every child starts as wrap-content; the constraint set below widens the title and
        // description.
        listOf(groupTitle, andesListItemAvatar, andesListItemIcon, titleTextView, descriptionTextView, accessory).forEach {
            row.addView(it, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))
        }
        titleTextView.setTextColor(ContextCompat.getColor(context, R.color.andes_text_color_primary))
        descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.andes_text_color_secondary))
        groupTitle.setTextColor(ContextCompat.getColor(context, R.color.andes_text_color_secondary))
        val set = ConstraintSet()
        // Must come after the views are added, since clone copies the current children's
        // parameters and applyTo writes the result back.
        set.clone(row)
        val parent = ConstraintSet.PARENT_ID
        set.connect(groupTitle.id, ConstraintSet.TOP, parent, ConstraintSet.TOP)
        set.connect(groupTitle.id, ConstraintSet.START, parent, ConstraintSet.START)
        // Each column hangs from the group title's bottom; while that title is GONE,
        // ConstraintLayout collapses it, so the row's content starts at the top.
        set.connect(andesListItemAvatar.id, ConstraintSet.TOP, groupTitle.id, ConstraintSet.BOTTOM)
        set.connect(andesListItemAvatar.id, ConstraintSet.START, parent, ConstraintSet.START)
        set.connect(andesListItemIcon.id, ConstraintSet.TOP, groupTitle.id, ConstraintSet.BOTTOM)
        // Avatar, icon and title follow one another from the start, so a GONE avatar or icon lets
        // the next view move toward the start.
        set.connect(andesListItemIcon.id, ConstraintSet.START, andesListItemAvatar.id, ConstraintSet.END)
        set.connect(titleTextView.id, ConstraintSet.TOP, groupTitle.id, ConstraintSet.BOTTOM)
        set.connect(titleTextView.id, ConstraintSet.START, andesListItemIcon.id, ConstraintSet.END, (12 * density).toInt())
        set.connect(titleTextView.id, ConstraintSet.END, accessory.id, ConstraintSet.START)
        // MATCH_CONSTRAINT stretches the title between the icon and the accessory, so a long title
        // wraps instead of pushing the accessory out.
        set.constrainWidth(titleTextView.id, ConstraintSet.MATCH_CONSTRAINT)
        set.connect(descriptionTextView.id, ConstraintSet.TOP, titleTextView.id, ConstraintSet.BOTTOM)
        set.connect(descriptionTextView.id, ConstraintSet.START, titleTextView.id, ConstraintSet.START)
        set.connect(descriptionTextView.id, ConstraintSet.END, titleTextView.id, ConstraintSet.END)
        set.constrainWidth(descriptionTextView.id, ConstraintSet.MATCH_CONSTRAINT)
        set.connect(accessory.id, ConstraintSet.TOP, groupTitle.id, ConstraintSet.BOTTOM)
        set.connect(accessory.id, ConstraintSet.END, parent, ConstraintSet.END)
        set.applyTo(row)
        groupTitle.visibility = View.GONE
    }

    /** The title's height when laid out on one line. */
    fun titleHeight(): Int = titleTextView.lineHeight + titleTextView.paddingTop + titleTextView.paddingBottom

    fun bind(config: AndesListItemConfig) {
        val context = row.context
        // For example, LARGE at density 2 gives a 144px minimum row.
        row.minimumHeight = (config.size.minHeightDp * context.resources.displayMetrics.density).toInt()
        titleTextView.text = config.title
        // Uses sp units, so the user's font scale applies.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.size.titleSizeSp)
        descriptionTextView.text = config.description
        descriptionTextView.visibility = if (config.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        andesListItemAvatar.setImageDrawable(config.avatar)
        andesListItemAvatar.visibility = if (config.avatar == null) View.GONE else View.VISIBLE
        andesListItemIcon.setImageDrawable(config.icon)
        // Visibility follows the drawable actually set, whereas the avatar's follows the config.
        andesListItemIcon.visibility = if (andesListItemIcon.drawable != null) View.VISIBLE else View.GONE
        // Colour 0 is transparent, which clears a highlight a reused row may still carry.
        row.setBackgroundColor(if (config.isFocused) ContextCompat.getColor(context, R.color.andes_accent_color_100) else 0)
        row.contentDescription = config.title
        // Holders are reused, so the old accessory is removed before the new one is added.
        accessory.removeAllViews()
        when (config.type) {
            AndesListType.CHEVRON -> {
                val chevron = AppCompatImageView(context).apply { setImageResource(R.drawable.andes_ui_chevron_right_20) }
                accessory.addView(chevron)
                alignOnPreDraw(accessory, ChevronOffsetFunction(this, config, chevron))
            }
            // Shows config.isSelected; being non-clickable, the control leaves the tap to the row.
            AndesListType.RADIO_BUTTON -> accessory.addView(AppCompatRadioButton(context).apply { isChecked = config.isSelected; isClickable = false })
            AndesListType.CHECK_BOX -> accessory.addView(AppCompatCheckBox(context).apply { isChecked = config.isSelected; isClickable = false })
            AndesListType.SIMPLE -> {}
        }
        // Alignment work is registered only for rows that have an avatar or a visible icon.
        if (config.avatar != null) alignOnPreDraw(titleTextView, AvatarTitleOffsetFunction(this))
        if (andesListItemIcon.visibility == View.VISIBLE) alignOnPreDraw(andesListItemIcon, IconOffsetFunction(this))
    }

    /**
     * Every listener goes on the title's view tree observer, whichever view it adjusts; the margin
     * function is called later, at pre-draw time, once sizes are known.
     */
    private fun alignOnPreDraw(view: View, margin: () -> Int) {
        titleTextView.viewTreeObserver.addOnPreDrawListener(PreDrawMarginListener(this, view, margin))
    }
}

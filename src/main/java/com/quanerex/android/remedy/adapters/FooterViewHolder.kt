/*
 * Binds a footer row in one of two modes fixed at construction. With mode DEFAULT_TYPE it shows a
 * labelled checkbox whose state decides whether a modal's buttons are enabled; any other mode
 * shows a spinner label and schedules a delayed task. The two untyped fields are shared by both
 * modes and hold different types in each, so any method that casts them needs bindItem to have run
 * in the matching mode. In checkbox mode, clicks reach updateCheckedState through
 * FooterClickListener. That method stores the new state in the FooterItem and then enables or
 * disables a button on the BlankModalFragment behind the adapter.
 */
package com.quanerex.android.remedy.adapters

import com.quanerex.android.remedy.extensions.setAlignedText
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.carousel.utils.CarouselAdapter
import com.quanerex.android.andesui.checkbox.AndesCheckbox
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.remedy.challenges.fragments.BlankModalFragment
import com.quanerex.android.remedy.dtos.FooterItem
import com.quanerex.android.remedy.dtos.TextArrayAlign
import com.quanerex.android.remedies.activities.TaskDispatchRunnable

class FooterViewHolder(val adapter: CarouselAdapter, view: View, val mode: Int) : ItemViewHolder(view) {
    // The checkbox in checkbox mode, the Handler in spinner mode
    var checkbox: Any? = null
    // The FooterItem in checkbox mode, the delayed Runnable in spinner mode
    var item: Any? = null

    override fun bind(obj: Any?) {
        when (mode) {
            DEFAULT_TYPE -> bindItem(obj as FooterItem)
            else -> bindItem(obj as FooterItem)
        }
    }

    fun bindItem(footerItem: FooterItem) {
        when (mode) {
            DEFAULT_TYPE -> {

                // Kept so that updateCheckedState can write the checked state back and read the
                // target.
                item = footerItem

                val label: TextView = itemView.findViewById(R.id.remedy_item_footer_checkbox_text)
                label.setAlignedText(TextArrayAlign(footerItem.align, footerItem.text))

                val checkbox = itemView.findViewById<AndesCheckbox>(R.id.remedy_item_footer_checkbox_checkbox)
                checkbox.status = if (footerItem.isCheckedValue) AndesCheckboxStatus.SELECTED else AndesCheckboxStatus.UNSELECTED
                this.checkbox = checkbox
                // The checkbox flips its own status when clicked, so this listener (mode 0) only
                // re-reads it.
                checkbox.setupCallback(FooterClickListener(this, 0))

                val container = itemView.findViewById<ConstraintLayout>(R.id.remedy_item_footer_checkbox_container)
                // A click on the surrounding container does not change the checkbox, so this
                // listener (mode 1) toggles the status first and then re-reads it.
                container.setOnClickListener(FooterClickListener(this, 1))
            }
            else -> {

                // In this mode the shared fields hold the Handler and the Runnable posted on it.
                checkbox = Handler()
                item = TaskDispatchRunnable(adapter, footerItem, 3)

                itemView.findViewById<TextView>(R.id.remedy_item_footer_spinner_text).text = footerItem.label

                footerItem.delay?.let {
                    val delay = it.toInt()
                    // A null, zero or negative delay posts nothing. A delay of 1500 runs the task
                    // 1.5 seconds after binding.
                    if (delay > 0) {
                        val handler = checkbox as Handler?
                            ?: throw UninitializedPropertyAccessException("lateinit property mHandler has not been initialized")
                        val runnable = item as Runnable?
                            ?: throw UninitializedPropertyAccessException("lateinit property mRunnable has not been initialized")
                        handler.postDelayed(runnable, delay.toLong())
                    }
                }
            }
        }
    }

    /**
     * Needs a prior bind in checkbox mode: a null field throws
     * UninitializedPropertyAccessException, and the adapter's delegate must be a
     * BlankModalFragment.
     */
    fun updateCheckedState() {

        val checkboxInternal = checkbox as AndesCheckbox?
            ?: throw UninitializedPropertyAccessException("lateinit property checkbox has not been initialized")
        val checked = checkboxInternal.status == AndesCheckboxStatus.SELECTED
        val footerItem = item as FooterItem?
            ?: throw UninitializedPropertyAccessException("lateinit property footerItem has not been initialized")
        // Stored on the FooterItem so that a later bindItem with the same item restores this
        // checkbox status.
        footerItem.isCheckedValue = checked

        val fragment = adapter.delegate as BlankModalFragment
        val target = (item as FooterItem?
            ?: throw UninitializedPropertyAccessException("lateinit property footerItem has not been initialized")).target

        val modalList = fragment.modalList
        // The buttons are left alone when the fragment has a modal list and either the item has no
        // target or the list holds more than one entry. With no modal list the method always
        // continues.
        if (modalList != null && (target == null || target.isEmpty() || modalList.size > 1)) {
            return
        }

        // shouldEnableButton works out the result from the target and the new state, and it is
        // applied only to the action whose id matches the target.
        val enabled = fragment.checkboxMap.shouldEnableButton(target, checked)
        for ((i, action) in (fragment.actions ?: listOf()).withIndex()) {

            if (target == action.id) {
                // Only the first two actions map to buttons: index 0 to the primary and index 1 to
                // the secondary. For actions [a, b] with target "b", the secondary button changes;
                // a match at index 2 or later changes nothing.
                if (i != 0) {
                    if (i == 1) {
                        (fragment.view?.findViewById<AndesButton>(R.id.remedy_fragment_blankmodal_secondarybutton) as AndesButton).isEnabled = enabled
                    }
                } else {
                    (fragment.view?.findViewById<AndesButton>(R.id.remedy_fragment_blankmodal_primarybutton) as AndesButton).isEnabled = enabled
                }
            }
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}

/*
 * Reports a click to an ActionTrigger, in a way chosen by the integer given at construction.
 * Indices 0 to 10, 19, 20 and any value not listed send EventTrigger(itemId, eventId, null) and
 * ignore the clicked view. Indices 17 and 18 add a map that holds itemId under "item_id". Indices
 * 11 to 16 pass the listener, both ids and the clicked view to static methods on the list view
 * holders. Because the ids are fixed, one instance always reports the same item and event; for
 * example, index 17 with itemId "a" triggers EventTrigger("a", eventId, {item_id=a}).
 */
package com.tortadex.android.components.ui.component

import android.view.View
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.ui.component.list.holders.CheckboxListViewHolder
import com.tortadex.android.components.ui.component.list.holders.ParagraphListViewHolder
import com.tortadex.android.components.ui.component.list.holders.RadioButtonRowViewHolder

/**
 * Click listener that reports a click on a component to [listener]; [caseIndex] selects the behaviour.
 */
class TriggerClickListener(
    private val listener: ActionTrigger,
    private val itemId: String,
    private val eventId: String,
    private val caseIndex: Int
) : View.OnClickListener {

    /**
     * The view argument is read only by cases 11 to 16.
     */
    override fun onClick(view: View) {
        when (caseIndex) {
            // Cases 0 to 10 build identical events, so any one of them can be changed without
            // affecting the others.
            0 -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )

            1 -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )

            2 -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )

            3 -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )

            4 -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )

            5 -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )

            6 -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )

            7 -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )

            8 -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )

            9 -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )

            10 -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )

            // What is triggered from here on is decided by the holder method, not by this class.
            11 -> CheckboxListViewHolder.handleClick(listener, itemId, eventId, view)
            12 -> ParagraphListViewHolder.dispatchLeftIconClick(listener, itemId, eventId, view)
            13 -> ParagraphListViewHolder.dispatchRightIconClick(listener, itemId, eventId, view)
            14 -> ParagraphListViewHolder.dispatchOnClick(listener, itemId, eventId, view)
            15 -> RadioButtonRowViewHolder.dispatchSelectClick(listener, itemId, eventId, view)
            16 -> RadioButtonRowViewHolder.dispatchItemClick(listener, itemId, eventId, view)
            // The map repeats the first argument, so a receiver reading the payload gets the same
            // id.
            17 -> listener.trigger(
                EventTrigger(itemId, eventId, mapOf("item_id" to itemId))
            )

            18 -> listener.trigger(
                EventTrigger(itemId, eventId, mapOf("item_id" to itemId))
            )

            // Cases 19 and 20 behave the same as case 0.
            19 -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )

            20 -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )

            else -> listener.trigger(
                EventTrigger(itemId, eventId, null)
            )
        }
    }
}

/*
 * Turns a view click into one of five actions, picked by the integer given at construction. The
 * four stored values have no fixed type: onClick casts them to the types the chosen case expects
 * and passes them on. Cases 0 and 2 call static checkbox dispatchers. Case 1 runs a check and then
 * either calls a callback or dismisses a modal. Case 3 calls an action strategy, and any other
 * index calls handleAction on a group item view holder. Casts happen only on click, so wrong types
 * or a wrong order fail with a ClassCastException then, not when the listener is built.
 */
package com.tortadex.android.components.ui.component

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.login.ui.CheckParagraphWithLinksComponentLayout
import com.tortadex.delta_components.model.component.CheckboxComponentData
import com.tortadex.login.model.component.CheckParagraphWithLinksComponentData
import com.quanerex.android.andesui.carousel.utils.CarouselAdapter
import com.quanerex.android.andesui.modal.common.ModalInterface
import com.quanerex.android.registration.core.model.Component
import com.quanerex.android.registration.core.view.default_step.setup.view.ActionButtonSetUpStrategy
import com.quanerex.android.registration.core.view.default_step.StepDelegate
import com.quanerex.android.remedy.adapters.GroupItemViewHolder
import com.quanerex.android.remedy.dtos.GroupItem

class DispatchClickListener(
    private val param1: Any?,
    private val param2: Any?,
    private val param3: Any?,
    private val param4: Any?,
    private val caseIndex: Int
) : View.OnClickListener {

    /**
     * The arguments are stored in a different order than they are received: holder, item, adapter,
     * then text. The else branch reads them back with param4 passed first as the text. Index 4 has
     * no case of its own, so it falls into else.
     */
    constructor(
        viewHolder: GroupItemViewHolder,
        text: String?,
        item: GroupItem,
        adapter: CarouselAdapter
    ) : this(viewHolder, item, adapter, text, 4)

    override fun onClick(view: View) {
        when (caseIndex) {
            // param4 is cast to a non-null String, so a null value fails here.
            0 -> CheckBoxLayout.dispatchPostableEvents(param1
                                        as CheckboxComponentData, param2
                                        as CheckBoxLayout, param3
                                        as ActionTrigger, param4
                                        as String )
            1 -> {
                // Function types are erased at runtime, so this cast only checks that the value is
                // a one-argument function; wrong parameter types fail when it is invoked.
                val isViolated = param1 as (Context) -> Boolean
                val activity = param2 as Activity
                // A null callback is allowed; a true result from the check then does nothing.
                val onValid = param3 as ((Context) -> Unit)?
                val modal = param4 as ModalInterface
                // A plain Activity that is not an AppCompatActivity throws here, even though only
                // its Context is used.
                val context: Context = activity as AppCompatActivity
                val applicationContext = context.applicationContext
                
                // When the check returns true, the callback runs and the modal stays open; when it
                // returns false, the modal is dismissed and the callback is not called.
                if (isViolated(applicationContext)) {
                    if (onValid != null) {
                        val applicationContext = context.applicationContext
                        onValid(applicationContext)
                    }
                } else {
                    modal.dismiss()
                }
            }
            // Same as case 0, but dispatches to the paragraph-with-links layout.
            2 -> CheckParagraphWithLinksComponentLayout.dispatchCheckboxEvent(param1
                                        as CheckParagraphWithLinksComponentData, param2
                                        as CheckParagraphWithLinksComponentLayout, param3
                                        as ActionTrigger, param4
                                        as String )
            // The clicked view is ignored. handleAction receives the view, component and delegate held in
            // param2 to param4.
            3 -> (param1
                                        as ActionButtonSetUpStrategy).actionStrategy.handleAction(param2
                                        as View, param3
                                        as Component, param4
                                        as StepDelegate)

            else -> (param1
                                        as GroupItemViewHolder).handleAction(param4
                                        as String?, param2
                                        as GroupItem, param3
                                        as CarouselAdapter)
        }
    }
}

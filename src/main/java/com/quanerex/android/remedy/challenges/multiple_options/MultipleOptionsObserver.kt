/*
 * Reacts to the multiple-options view model's LiveData on behalf of the fragment. Each instance is
 * built with one type constant. onChanged branches on it to cast the incoming value and update a
 * different view: show a pop-up dialog, build the action carousel, attach the options list, or set
 * up and enable the primary button.
 */
package com.quanerex.android.remedy.challenges.multiple_options

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.android.components.event.command.CommandClickListener
import com.tortadex.android.components.ui.component.SwitchingCallback
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.carousel.utils.CarouselAdapter
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.remedy.core.dialogs.RemedyDialog
import com.quanerex.android.remedy.core.dialogs.RemedyDialogListener
import com.quanerex.android.remedy.decorators.DividerItemDecorator
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.PopUp

class MultipleOptionsObserver(
        val fragment: MultipleOptionsFragment,
        val type: Int
) : Observer<Any?> {

    /**
     * Casting relies on each observer being registered on the LiveData that matches its type; a
     * mismatch throws ClassCastException.
     */
    override fun onChanged(data: Any?) {
        when (type) {
            POP_UP_DATA -> {
                val popUp = data as PopUp
                val dialog = TaggedDelegate(22).apply {
                    withPopUp(popUp)
                    // The listeners are assigned through the RemedyDialog class rather than a
                    // dialog instance, so they are set before build and show. The secondary
                    // listener does nothing.
                    RemedyDialog.primaryListener = SwitchingCallback(fragment, 8)
                    RemedyDialog.secondaryListener = RemedyDialogListener { }
                }
                dialog.build().show(fragment.childFragmentManager, "")
            }
            ACTIONS_DATA -> {
                val actions = data as List<Action>

                fragment.run {
                    // The adapter is stored on the fragment as well as set on the list.
                    carouselAdapter = CarouselAdapter(actions, challengeViewModel, viewLifecycleOwner)
                    view!!.findViewById<RecyclerView>(R.id.multipleOptionButtonList).apply {
                        overScrollMode = View.OVER_SCROLL_NEVER
                        isNestedScrollingEnabled = false
                        visibility = View.VISIBLE
                        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                        adapter = carouselAdapter
                    }
                }
            }
            OPTION_DATA -> {
                fragment.run {
                    // The posted value itself is not read; the adapter pulls rows straight from
                    // the view model's options list.
                    val adapter = MultipleOptionsAdapter(challengeViewModel)
                    view!!.findViewById<RecyclerView>(R.id.remedy_fragment_multiple_options_recycler).apply {
                        val layout = androidx.recyclerview.widget.LinearLayoutManager(context)
                        layoutManager = layout
                        setHasFixedSize(true)
                        // A divider decoration is added each time this branch runs.
                        addItemDecoration(DividerItemDecorator(context, true))
                        setAdapter(adapter)
                    }
                }
            }
            PRIMARY_ACTION_DATA -> {
                val action = data as Action

                fragment.run {
                    view!!.findViewById<AndesButton>(R.id.multipleOptionButton).apply {
                        text = action.label
                        setOnClickListener(CommandClickListener(fragment, action, 29))
                        // Starts disabled unless an option is already checked. Later changes come
                        // through the ENABLED_DATA observer.
                        isEnabled = challengeViewModel.hasCheckedOption()
                        visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                val isTheButtonEnabled = data as Boolean

                fragment.run {
                    view!!.findViewById<AndesButton>(R.id.multipleOptionButton).isEnabled = isTheButtonEnabled
                }
            }
        }
    }

    companion object {
        const val ACTIONS_DATA = 2
        const val ENABLED_DATA = 4
        const val OPTION_DATA = 0
        const val POP_UP_DATA = 3
        const val PRIMARY_ACTION_DATA = 1
    }
}

/*
 * Runs one of several unrelated UI actions on each click, chosen by the integer opChecked fixed at
 * construction, and casts target and argument to the types that branch expects. A listener built
 * with types that don't match its opChecked throws ClassCastException when clicked. The branches
 * cover multiple-choice checkbox rules, adding and removing groups of dynamic form inputs in an
 * InputFormFragment, action links and checkbox items, blocker-screen deeplinks with tracking, and
 * back handling for a web LMS screen. Branches 5 and 1 work as a pair: adding tags each new
 * input's type with a batch number after an underscore, and removing drops every visible input
 * with that same suffix. The listener keeps no state beyond its three constructor values and works
 * only on state held by the target and its adapter, view model or fragment.
 */
package com.quanerex.android.remedy.holders

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.user_blocker.utils.DeeplinkIntentFactory
import com.tortadex.driver.R
import com.quanerex.android.remedy.challenges.fragments.ActionLinkBottomSheetFragment
import com.quanerex.android.remedy.challenges.fragments.InputFormFragment
import com.quanerex.android.remedy.challenges.multiple_options.MultipleOptionsAdapter
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.dtos.MultipleOption
import com.quanerex.android.remedy.landing.KycLandingActivity
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionItem
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionTrackListener
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionWidget
import com.quanerex.android.remedy.unified_onboarding.widgets.option_widget.OptionsAdapter
import com.quanerex.android.remedy.widgets.InputFormActionLink
import com.quanerex.android.remedy.widgets.InputFormCheckboxItem
import com.quanerex.android.user_blocker.activities.ShieldActivity
import com.quanerex.android.user_blocker.holders.UserBlockerViewHolder
import com.quanerex.android.user_blocker.models.BlockerInfo
import com.quanerex.android.user_blocker.tracking.UserBlockerTracker
import com.quanerex.android.webkitlms.lms.web.data.SharedPreferencesHelper
import com.quanerex.android.webkitlms.lms.web.presentation.MessageType
import com.quanerex.android.webkitlms.lms.web.presentation.WebKitLmsFragment

/**
 * Shared click listener; [opChecked] selects which action runs with [target] and [argument].
 */
class ClickActionListener(
    val target: Any?,
    val argument: Any?,
    val opChecked: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Values 0 to 8 select a fixed action; any other value falls through to the web LMS back
        // handling at the end.
        when (opChecked) {
            0 -> {
                val item = target as MultipleOption.Option
                val holder = argument as MultipleOptionsCheckHolder
                // The option's flag is copied from the checkbox first, so the rules below start
                // from the new state, and for ALL_NON_EXCLUSIVE that state is spread to the other
                // options.
                item.isChecked = (v as CheckBox).isChecked
                val adapter = holder.checkboxListener as MultipleOptionsAdapter
                val viewModel = adapter.viewModel
                when (item.type) {
                    MultipleOption.Type.EXCLUSIVE -> {
                        // An exclusive option unchecks every other option
                        viewModel.options
                            .filter { option -> !option.id.equals(item.id, ignoreCase = true) }
                            .forEach { option -> option.isChecked = false }
                    }
                    // Checking or unchecking a plain option clears all exclusive options, then
                    // recomputes each ALL_NON_EXCLUSIVE option. For example, with non-exclusive A
                    // and B both checked, unchecking A makes firstOrNull find A, so
                    // allNonExclusiveChecked is false and "All" is unchecked.
                    MultipleOption.Type.NON_EXCLUSIVE -> {
                        viewModel.options
                            .filter { option -> option.type == MultipleOption.Type.EXCLUSIVE }
                            .forEach { option -> option.isChecked = false }
                        // "All" stays checked only while every non exclusive option is checked
                        val allNonExclusiveChecked = viewModel.options.firstOrNull { option ->
                            option.type == MultipleOption.Type.NON_EXCLUSIVE && !option.isChecked
                        } == null
                        viewModel.options
                            .filter { option -> option.type == MultipleOption.Type.ALL_NON_EXCLUSIVE }
                            .forEach { option -> option.isChecked = allNonExclusiveChecked }
                    }
                    // The "All" option copies its own new state to every non-exclusive option, so
                    // unchecking it clears them all, and it clears the exclusive options either
                    // way.
                    MultipleOption.Type.ALL_NON_EXCLUSIVE -> {
                        viewModel.options
                            .filter { option -> option.type == MultipleOption.Type.NON_EXCLUSIVE }
                            .forEach { option -> option.isChecked = item.isChecked }
                        viewModel.options
                            .filter { option -> option.type == MultipleOption.Type.EXCLUSIVE }
                            .forEach { option -> option.isChecked = false }
                    }
                    else -> {
                    }
                }
                // Runs for every option type, including ones with no rule above, so the enabled
                // flag follows whatever is checked now; the whole list is redrawn because one
                // click can change several rows.
                viewModel.enabledLiveData.postValue(viewModel.hasCheckedOption())
                adapter.notifyDataSetChanged()
            }
            1 -> {
                val fragment = target as InputFormFragment
                val inputModel = argument as InputModel
                // Dynamic inputs of the same group share the text after the last "_" of their type
                val type = inputModel.type
                // For example, a type of "phone_2" gives "2". All visible inputs whose type also
                // ends in "_2" are hidden, emptied and made optional.
                val suffix = type.substring(type.lastIndexOf('_') + 1)
                // The loop walks fragment.visibleInputModels while removals go to this copy, so
                // its indices stay valid; the copy then becomes the new visible list.
                val visibleItems = ArrayList(fragment.visibleInputModels)
                for (i in 0 until fragment.visibleInputModels.size) {
                    val input = fragment.visibleInputModels[i]
                    // An input with no "_" is never removed here. If the clicked type has no "_",
                    // the suffix is the whole type, so "phone" only matches inputs ending in
                    // "_phone".
                    if (input.type.lastIndexOf('_') >= 0 &&
                        input.type.substring(input.type.lastIndexOf('_') + 1).equals(suffix, ignoreCase = true)
                    ) {
                        fragment.inputModels.remove(input)
                        input.setVisibility(false)
                        input.setValid(true)
                        input.setRequired(false)
                        input.setValue("")
                        visibleItems.remove(input)
                    }
                }
                fragment.adapter.updateInputs(visibleItems)
                fragment.visibleInputModels = visibleItems
            }
            // Branches 2 to 4 only cast and forward argument to a method on the target; in branch
            // 4 nothing happens when the adapter has no itemListener.
            2 -> {
                val activity = target as KycLandingActivity
                activity.handleLinkable(argument as Linkable)
            }
            3 -> ActionWidget.trackAction(target as ActionWidget, argument as ActionTrackListener)
            4 -> {
                val adapter = target as OptionsAdapter
                adapter.itemListener?.onOptionSelected(argument as OptionItem)
            }
            5 -> {
                val actionLink = target as InputFormActionLink
                val inputModel = argument as InputModel
                // A link with an onClick value is a form command, and only "add_dynamic_inputs" is
                // handled, so any other value does nothing; a link without onClick uses its action
                // list instead.
                if (inputModel.onClick != null) {
                    val onClick = inputModel.onClick
                    val fragment = actionLink.listener as InputFormFragment
                    if (onClick.equals("add_dynamic_inputs", ignoreCase = true)) {
                        val visibleItems = ArrayList(fragment.visibleInputModels)
                        // position ends as the last index whose type matches the clicked link's
                        // type, ignoring case; if nothing matches it stays 0 and the copies go to
                        // the top.
                        var position = 0
                        for (i in 0 until fragment.visibleInputModels.size) {
                            if (fragment.visibleInputModels[i].type.equals(inputModel.type, ignoreCase = true)) {
                                position = i
                            }
                        }
                        // Inserts a fresh copy of the dynamic inputs before the link
                        for (i in 0 until fragment.dynamicInputModels.size) {
                            val input = fragment.dynamicInputModels[i]
                            // Each input goes in at position, and position is then recomputed,
                            // which moves the matching item one step down, so the copies keep
                            // their template order. For example, with visible [a, b, link] and
                            // templates d1, d2: d1 goes at 2, giving [a, b, d1, link], position
                            // becomes 3, and d2 goes at 3, giving [a, b, d1, d2, link]. The same
                            // index is also used for fragment.inputModels.
                            fragment.inputModels.add(position, input)
                            input.setVisibility(true)
                            input.setValid(false)
                            input.setDynamicInput(true)
                            // The batch counter tags each copy. For example, "address" with a
                            // count of 2 becomes "address_2", and the text after its last "_" is
                            // what branch 1 groups by when removing.
                            input.setType(input.type + "_" + fragment.dynamicInputsCount)
                            input.setRequired(true)
                            input.setValue(input.defaultValue)
                            input.setChecked(input.defaultIsChecked)
                            visibleItems.add(position, input)
                            fragment.visibleInputModels = visibleItems
                            for (j in 0 until fragment.visibleInputModels.size) {
                                if (fragment.visibleInputModels[j].type.equals(inputModel.type, ignoreCase = true)) {
                                    position = j
                                }
                            }
                        }
                        // The counter moves once per batch, after the loop, so all copies from one
                        // click share one suffix and the next click gets the next number. The
                        // template list is then emptied, which detaches the models just inserted.
                        // It is refilled from the "dynamic_inputs" argument when that list exists;
                        // otherwise it stays empty and a later click adds nothing.
                        fragment.dynamicInputsCount++
                        fragment.dynamicInputModels.clear()
                        if (fragment.arguments!!.getParcelableArrayList<Parcelable>("dynamic_inputs") != null) {
                            val parcelableArrayList =
                                fragment.arguments!!.getParcelableArrayList<Parcelable>("dynamic_inputs")
                            fragment.dynamicInputModels.addAll(InputModel.convertInputList(parcelableArrayList))
                        }
                        fragment.adapter.updateInputs(visibleItems)
                        fragment.visibleInputModels = visibleItems
                    }
                } else {
                    val actionList = inputModel.actionList
                    val fragment = actionLink.listener as InputFormFragment
                    // Several actions are offered in a bottom sheet that reports back to the
                    // fragment, which also keeps it in actionLinkSheet. A single "post" action
                    // sets the selected value on mainViewModel directly, and any other single
                    // action goes to handleActionType.
                    if (actionList.size > 1) {
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("EXTRA_ITEM_LIST", actionList as ArrayList<Action>)
                        val bottomSheet = ActionLinkBottomSheetFragment()
                        bottomSheet.arguments = bundle
                        fragment.actionLinkSheet = bottomSheet
                        bottomSheet.actionListener = fragment
                        bottomSheet.show(fragment.fragmentManager!!, "bottom_sheet_fragment_tag")
                    } else if ("post".equals(actionList[0].type, ignoreCase = true)) {
                        fragment.mainViewModel.setSelectedValue(actionList[0].value!!)
                    } else {
                        fragment.handleActionType(actionList[0])
                    }
                }
            }
            6 -> {
                val checkboxItem = target as InputFormCheckboxItem
                val inputModel = argument as InputModel
                val listener = checkboxItem.listener
                if (listener != null) {
                    // Each on-select rule is forwarded to the fragment with the checkbox's current
                    // state. This only happens when the item has a listener, but the value below
                    // is stored either way.
                    val onItemSelectItems = inputModel.onItemSelectItems
                    val isChecked = checkboxItem.findViewById<CheckBox>(R.id.tyc_checkbox).isChecked
                    val fragment = listener as InputFormFragment
                    for (onItemSelect in onItemSelectItems) {
                        fragment.onStatusChanged(
                            onItemSelect.id,
                            onItemSelect.actionMap,
                            isChecked,
                            onItemSelect.status
                        )
                    }
                }
                // The value is stored as the text "true" or "false", next to the boolean checked
                // flag.
                inputModel.setValue(checkboxItem.findViewById<CheckBox>(R.id.tyc_checkbox).isChecked.toString())
                inputModel.setChecked(checkboxItem.findViewById<CheckBox>(R.id.tyc_checkbox).isChecked)
            }
            7 -> {
                val activity = target as ShieldActivity
                val action = argument as com.quanerex.android.user_blocker.dtos.Action
                val type = action.type
                val link = action.link
                val extras = activity.extras
                // The extras bundle is passed on only when it has at least one key; a null or
                // empty bundle becomes null.
                val size = extras?.keySet()?.size ?: 0
                // The blocker screen is closed with a BlockerInfo built from the action's type and
                // link.
                activity.closeWithDeeplink(
                    BlockerInfo(type, link, false, false, true, 0, if (size > 0) extras else null)
                )
            }
            8 -> {
                val holder = target as UserBlockerViewHolder
                val action = argument as com.quanerex.android.user_blocker.dtos.Action
                val type = action.type
                val link = action.link
                // The holder's listener must be the ShieldActivity. flow_id comes from the
                // activity's launch data URI and is null when there is no URI or no such
                // parameter.
                val activity = holder.listener as ShieldActivity
                val data = activity.intent.data
                UserBlockerTracker.instance.track(
                    "SHIELD/LINK_ACTION",
                    data?.getQueryParameter("flow_id"),
                    mapOf(Pair("deeplink", link))
                )
                val extras = activity.extras
                val size = extras?.keySet()?.size ?: 0
                // Unlike branch 7, the event is tracked first and the deeplink is opened through
                // DeeplinkIntentFactory, with different flag values in BlockerInfo.
                DeeplinkIntentFactory.openDeeplink(BlockerInfo(type, link, true, false, false, 0, if (size > 0) extras else null), activity)
            }
            else -> {
                // Any other opChecked acts as a back handler for a web LMS screen and does nothing
                // unless the fragment in R.id.container is a WebKitLmsFragment.
                val activity = target as AppCompatActivity
                val fragment = activity.supportFragmentManager.findFragmentById(com.tortadex.driver.R.id.container)
                if (fragment is WebKitLmsFragment) {
                    // The "source" preference only picks the message variant: "extra" gives
                    // BACK_QUIT_EXTRA, and any other value or none gives BACK_QUIT.
                    val source = SharedPreferencesHelper(activity).preferences.getString("source", null)
                    val presenter = fragment.presenter
                    val lmsView = presenter.view as WebKitLmsFragment
                    // A saved "last_url" argument wins over the view's current URL; with neither,
                    // the click does nothing.
                    val url = lmsView.arguments?.getString("last_url") ?: lmsView.currentUrl
                    if (url != null) {
                        if (url.contains("/courses")) {
                            // Inside courses the user is asked before quitting
                            val messageType =
                                if (source == "extra") MessageType.BACK_QUIT_EXTRA else MessageType.BACK_QUIT
                            lmsView.showMessage(messageType)
                        } else if (presenter.currentUrl != null) {
                            activity.finish()
                        }
                    }
                }
            }
        }
    }
}

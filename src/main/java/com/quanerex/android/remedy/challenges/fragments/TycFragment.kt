/*
 * Shows a terms screen built from the TycResponse held in the challenge's current live data: icon,
 * title, texts, a checkbox list and one or two action buttons. A checkbox can target an action by
 * id, matched ignoring case, and while any targeting checkbox is unchecked that action's button is
 * disabled. onViewCreated must run first, because it sets tycResponse, which the checkbox and
 * button methods read. A "post" action answers the challenge through the main view model; other
 * actions go to the activity's ActionViewModel.
 */
package com.quanerex.android.remedy.challenges.fragments

import com.tortadex.android.charlie_toolkit.extension.setStyledText
import com.quanerex.android.remedy.utils.ModalUtils
import androidx.lifecycle.ViewModelProvider

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DynamicListAdapter
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.remedy.adapters.CheckboxListener
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Checkbox
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.dtos.responses.TycResponse
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.widgets.LinkableLabel

class TycFragment(): ChallengeBaseFragment(), CheckboxListener {

    companion object {
        @JvmField
        val retrofitHelper = retrofit2.a()
    }

    /**
     * Comes from the activity's ViewModelProvider, so it is shared with the activity; it is set
     * only in onViewCreated.
     */
    lateinit var challengeViewModel: ActionViewModel
    /**
     * Null until onViewCreated; while it is null, every action counts as satisfied.
     */
    var tycResponse: TycResponse? = null

    /**
     * Returns false only when a checkbox targets this action's id and is unchecked. A null action,
     * null id or no checkboxes yields true. The id match here ignores case.
     */
    fun areCheckboxesSatisfied(action: Action?): Boolean {
        tycResponse?.checkbox?.forEach {
            // Example: with checkboxes targeting "ACCEPT" and "accept" where the second is
            // unchecked, action "Accept" returns false.
            if(action?.id?.equals(it.target, ignoreCase = true) == true && !it.isChecked) return false
        }
        return true
    }

    fun bindActionButton(action: Action, button: AndesButton) {
        button.text = action.label
        button.hierarchy = ModalUtils().getButtonHierarchy(action.viewType)
        button.visibility = View.VISIBLE
        val actionId = action.id
        // Every checkbox whose target matches the action id, ignoring case, sets the
        // initial state. With no match the button starts enabled.
        val relatedCheckbox = tycResponse?.checkbox?.find { it.target?.equals(actionId, ignoreCase = true) == true }
        button.isEnabled = if(relatedCheckbox != null) areCheckboxesSatisfied(action) else true
        // Checkbox gating works through isEnabled, since a disabled button does not deliver
        // clicks.
        button.setOnClickListener { handleAction(action) }
    }

    /**
     * Only the buttons whose action id matches the changed checkbox's target are refreshed;
     * String?.equals treats a null id and a null target as equal.
     */
    override fun onCheckboxChanged(checkbox: Checkbox) {
        //Check if Primary Button must be enabled/disabled
        if (tycResponse?.primaryAction?.id.equals(checkbox.target, ignoreCase = true)) {
            val primaryButton = requireView().findViewById<AndesButton>(R.id.tycPrimaryAction)
            primaryButton.isEnabled = areCheckboxesSatisfied(tycResponse?.primaryAction)
        }
        //Check if Secondary Button must be enabled/disabled
        if (tycResponse?.secondaryAction?.id.equals(checkbox.target, ignoreCase = true)) {
            val secondaryButton = requireView().findViewById<AndesButton>(R.id.tycSecondaryAction)
            secondaryButton.isEnabled = areCheckboxesSatisfied(tycResponse?.secondaryAction)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The response is read once from the live data's current value rather than observed.
        tycResponse = mainViewModel.challengeLiveData.value?.challenge?.tycResponse
        challengeViewModel = ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)

        // Each part is shown only when its field is non-null; an absent part keeps the visibility
        // the layout gives it.
        tycResponse?.let { tycResponse ->
            //Icon
            tycResponse.icon?.let { icon ->
                requireView().findViewById<ImageView>(R.id.tycMainIcon).visibility = View.VISIBLE
                androidx.constraintlayout.widget.ScreenHelpers.loadIcon(requireContext(), icon, requireView().findViewById<View>(R.id.tycMainIcon) as ImageView, null, null)
            }
            //Title
            tycResponse.title?.let {
                val tycTitle = requireView().findViewById<TextView>(R.id.tycTitle)
                tycTitle.visibility = View.VISIBLE
                tycTitle.setStyledText(it)
            }
            //Description
            tycResponse.description?.let{
                requireView().findViewById<LinkableLabel>(R.id.tycDescription).visibility = View.VISIBLE
                requireView().findViewById<LinkableLabel>(R.id.tycDescription).text = tycResponse.description
            }
            //Main text
            tycResponse.mainText?.let{
                requireView().findViewById<LinkableLabel>(R.id.mainText).visibility = View.VISIBLE
                requireView().findViewById<LinkableLabel>(R.id.mainText).text = tycResponse.mainText
            }
            //Checkboxes
            tycResponse.checkbox?.let { checkboxes ->
                if(checkboxes.isNotEmpty()) {
                    // The adapter receives the list together with this fragment, which implements
                    // CheckboxListener. An empty list leaves the container as laid out.
                    val adapter = DynamicListAdapter(checkboxes, this)
                    val checkboxContainer = requireView().findViewById<RecyclerView>(R.id.checkbox_list_container)
                    checkboxContainer.visibility = View.VISIBLE
                    checkboxContainer.adapter = adapter
                    checkboxContainer.layoutManager = LinearLayoutManager(checkboxContainer.context)
                    // Nested scrolling is turned off so the list scrolls with the surrounding view
                    // instead of on its own.
                    checkboxContainer.isNestedScrollingEnabled = false
                }
            }
            //Primary and secondary buttons
            bindActionButton(tycResponse.primaryAction!!, requireView().findViewById(R.id.tycPrimaryAction))
            tycResponse.secondaryAction?.let {
                bindActionButton(it, requireView().findViewById(R.id.tycSecondaryAction))
            }
        }
    }

    /**
     * A "post" action answers the challenge with its value; any other goes to the activity through
     * the shared ActionViewModel.
     */
    fun handleAction(action: Action) {
        if ("post".equals(action.type, ignoreCase = true)) {
            // A post action must carry a value, or the !! throws.
            mainViewModel.setSelectedValue(action.value!!)
        } else {
            // Any other type ends up here, and so does a null type.
            challengeViewModel.postAction(action)
        }
    }

    override fun getLayoutId() = R.layout.remedy_fragment_tyc_v2

    override fun hasNavbar() = false
}

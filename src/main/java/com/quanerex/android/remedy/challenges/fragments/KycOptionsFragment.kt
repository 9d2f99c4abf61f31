/*
 * Shows the options of the current challenge in a list, with a primary button for the challenge's
 * action. onViewCreated reads the challenge from mainViewModel, fills an OptionsListAdapter from
 * the option values, and sets up the button only when the challenge has an action, starting it
 * disabled. After that the adapter's callbacks drive the screen: onLinkClicked turns the button on
 * for a non-empty string, onAction either submits or hands the action to the activity's
 * ActionViewModel, and onPopUpShown opens a ConfirmationDialog. submitIfFilled passes the
 * adapter's filterQuery to mainViewModel only when it is not empty.
 */
package com.quanerex.android.remedy.challenges.fragments

import androidx.lifecycle.ViewModelProvider

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.remedy.adapters.PopUpListener
import com.quanerex.android.remedy.adapters.OptionsListAdapter
import com.quanerex.android.remedy.decorators.DividerItemDecorator
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource

class KycOptionsFragment : ChallengeBaseFragment(), PopUpListener, ActionListener {

    companion object {
        @JvmField
        val EMPTY_CONFIG = com.google.firebase.remoteconfig.internal.KindMapper(null, 28)
    }

    /**
     * Obtained from the activity, so the actions posted here reach whatever observes the
     * ActionViewModel shared by the activity and its fragments.
     */
    var viewModel: ActionViewModel? = null
    lateinit var optionAdapter: OptionsListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val challenge = mainViewModel.challengeLiveData.value
        // options stays null when no challenge is loaded or it has no inner challenge, and then
        // the list is empty.
        val options = if (challenge != null && challenge.challenge != null) {
            challenge.challenge?.option
        } else null

        viewModel = ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)

        bindHeader()

        val action = mainViewModel.challengeLiveData.value?.challenge?.action
        // With no action the button is not set up here, so it gets no click listener.
        action?.let {
            view.findViewById<AndesButton>(R.id.remedy_fragment_option_primary_button).run {
                visibility = View.VISIBLE
                setOnClickListener { submitIfFilled() }
                text = action.label
                // Stays disabled until onLinkClicked gets a non-empty string.
                isEnabled = false
            }
        }

        optionAdapter = OptionsListAdapter(this, null)
        // A null values list gives an empty list. options keeps the full set, and submitList
        // sets the rows shown.
        val options_list = OnboardingDataSource.toOptionList(options?.values) ?: ArrayList()
        with(optionAdapter) {
            this.options = options_list
            submitList(options_list)
        }
        with(requireView().findViewById<RecyclerView>(R.id.option_recycler)) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            val dividerItemDecoration = DividerItemDecorator(context)
            addItemDecoration(dividerItemDecoration)
            adapter = optionAdapter
        }
    }

    /**
     * Provide the Fragment resource Id.
     *
     * @return the Fragment resource Id.
     */
    override fun getLayoutId(): Int {
        return R.layout.remedy_fragment_option
    }

    /**
     * Whether this [Fragment] has a navigation bar.
     *
     * @return if this [Fragment] has a navigation bar or not.
     */
    override fun hasNavbar(): Boolean {
        return true
    }

    override fun onAction(selectedOption: Action?) {
        if (selectedOption != null) {
            // All rows are redrawn before the action is handled.
            optionAdapter.notifyDataSetChanged()
            // The type is compared ignoring case, so "POST" submits too; any other type, and a
            // null type, goes to the ActionViewModel.
            if ("post".equals(selectedOption.type, ignoreCase = true)) {
                submitIfFilled()
            } else {
                viewModel?.postAction(selectedOption)
            }
        }
    }

    override fun onPopUpShown(popup: PopUp?) {
        popup?.let {
            // The dialog gets the popup under "popup" and this fragment as its dismiss listener,
            // and it is shown on the activity's fragment manager with the tag "dialog_form".
            with(ConfirmationDialog()) {
                dismissListener = this@KycOptionsFragment
                arguments = Bundle().apply {
                    putParcelable("popup", popup)
                }
                show(this@KycOptionsFragment.requireActivity().supportFragmentManager, "dialog_form")
            }
        }
    }

    /**
     * The button is enabled only for a non-empty string, so clearing the selection turns it off
     * again.
     */
    override fun onLinkClicked(query: String) {
        with(requireView().findViewById<AndesButton>(R.id.remedy_fragment_option_primary_button)) {
            isEnabled = query.isNotEmpty()
        }
    }

    /**
     * An empty filterQuery is ignored, so pressing the button with nothing chosen sends nothing.
     */
    fun submitIfFilled() {
        if (optionAdapter.filterQuery.isNotEmpty()) {
            mainViewModel.setSelectedValue(optionAdapter.filterQuery)
        }
    }
}

/*
 * Shows the current challenge's list as searchable options with a button that posts the choice.
 * onViewCreated reads the list from mainViewModel; with no list it only reports "Empty Options
 * List" through RemedyTracker. Otherwise it sets up the SearchView and empty state when the list
 * has a search box, then fills the OptionsListAdapter and the RecyclerView. Typing filters the
 * adapter, onLinkClicked enables the button for a non-empty selection, and the button sends the
 * adapter's filterQuery to mainViewModel. Every later use of optionAdapter (search, pop-ups,
 * button clicks) relies on the list branch having run.
 */
package com.quanerex.android.remedy.challenges.fragments

import com.quanerex.android.remedy.utils.ModalUtils
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.remedy.adapters.OptionFilterListener
import com.quanerex.android.remedy.adapters.PopUpListener
import com.quanerex.android.remedy.adapters.OptionsListAdapter
import com.quanerex.android.remedy.core.tracking.RemedyTracker
import com.quanerex.android.remedy.decorators.DividerItemDecorator
import com.quanerex.android.remedy.dtos.Option
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource

class KycOptionsListFragment : ChallengeBaseFragment(), PopUpListener, SearchView.OnQueryTextListener,
    OptionFilterListener {

    companion object {
        @JvmField
        val INSTANCE_HOLDER = com.facebook.cache.common.d()
    }

    /**
     * Assigned only when the challenge has a list; until then any access throws.
     */
    lateinit var optionAdapter: OptionsListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindHeader(null)

        val challenge = mainViewModel.challengeLiveData.value
        var options: Option? = null

        // options stays null when no challenge is loaded, when it has no inner challenge, or when
        // it has no list.
        if (challenge != null && challenge.challenge != null) {
            options = challenge.challenge?.list
        }

        if (options == null) {
            RemedyTracker.INSTANCE.trackError(requireContext(), "Empty Options List")
        } else {
            // The search view is set up only when the list has a search box; its placeholder may
            // be null.
            if (options.searchBox != null) {
                requireView().findViewById<SearchView>(R.id.remedy_fragment_kyc_options_search).run {
                    visibility = View.VISIBLE
                    queryHint = options.searchBox!!.inputSearch?.placeholder
                    setOnQueryTextListener(this@KycOptionsListFragment)
                }

                // The empty-state text and icon are filled only when the search box defines an
                // emptyState.
                if (options.searchBox!!.emptyState != null)
                    options.searchBox!!.emptyState?.let {
                        requireView().findViewById<TextView>(R.id.empty_state_text).text =
                            it.message
                        androidx.constraintlayout.widget.ScreenHelpers.loadIcon(
                            requireContext(),
                            it.icon,
                            requireView().findViewById<View>(R.id.empty_state_icon) as ImageView,
                            null,
                            null
                        )
                    }
            }

            // The values are read again from the live data; a null values list gives an empty
            // list.
            val options_list =
                OnboardingDataSource.toOptionList(mainViewModel.challengeLiveData.value?.challenge?.list?.values)
                    ?: ArrayList()

            // The fragment is both the pop-up listener and the filter listener.
            optionAdapter = OptionsListAdapter(this, this)
            with(optionAdapter) {
                this.options = options_list
                submitList(options_list)
            }

            with(requireView().findViewById<RecyclerView>(R.id.option_list_recycler)) {
                layoutManager = LinearLayoutManager(context)
                val dividerItemDecoration = DividerItemDecorator(context)
                addItemDecoration(dividerItemDecoration)
                // With no item animator, rows change without animation as the filter narrows the
                // list.
                itemAnimator = null
                adapter = optionAdapter
            }
        }

        val action = mainViewModel.challengeLiveData.value?.challenge?.action
        with(requireView().findViewById<AndesButton>(R.id.post_action)) {
            // On click the adapter's filterQuery is sent to mainViewModel; the button starts
            // disabled and waits for onLinkClicked.
            setOnClickListener { mainViewModel.setSelectedValue(optionAdapter.filterQuery) }
            setHierarchy(ModalUtils().getButtonHierarchy(action?.viewType))
            text = action?.label
            isEnabled = false
        }
    }

    /**
     * Provide the Fragment resource Id.
     *
     * @return the Fragment resource Id.
     */
    override fun getLayoutId(): Int {
        return R.layout.remedy_fragment_kyc_option_list
    }

    /**
     * Whether this [Fragment] has a navigation bar.
     *
     * @return if this [Fragment] has a navigation bar or not.
     */
    override fun hasNavbar(): Boolean {
        return true
    }

    /**
     * Returning false leaves the submit key to the SearchView's default behaviour.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    /** The options shown are filtered down to those matching what the user types. */
    override fun onQueryTextChange(newText: String?): Boolean {
        // Returning true marks the change as handled by this listener.
        optionAdapter.filter.filter(newText)
        return true
    }

    /**
     * A pop-up only takes focus away from the search field here; no dialog is opened.
     */
    override fun onPopUpShown(popup: PopUp?) {
        requireView().findViewById<SearchView>(R.id.remedy_fragment_kyc_options_search).clearFocus()
    }

    /**
     * Enabled only for a non-empty selection, so an empty one disables the button again.
     */
    override fun onLinkClicked(selectedOption: String) {
        with(requireView().findViewById<AndesButton>(R.id.post_action)) {
            isEnabled = selectedOption.isNotEmpty()
        }
    }
}

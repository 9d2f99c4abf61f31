/*
 * Shows the current challenge's list in a RecyclerView with dividers. It passes the recommended
 * values and the full list separately to OptionsAdapter, together with the challenge's action. A
 * missing list is reported to RemedyTracker, but the screen is still built with empty lists. Taps
 * go to a ChallengeFragmentAdapterListener built with 1.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tortadex.driver.R
import com.quanerex.android.remedy.adapters.OptionsAdapter
import com.quanerex.android.remedy.core.tracking.RemedyTracker
import com.quanerex.android.remedy.decorators.DividerItemDecorator
import com.quanerex.android.remedy.dtos.Value

class OptionsListFragment : ChallengeBaseFragment() {

    override fun getLayoutId() = R.layout.remedy_fragment_option_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val optionList = mainViewModel.challengeLiveData.value?.challenge?.list

        setupNavbar()

        // Tracking the error does not stop setup; execution continues and the adapter receives two
        // empty lists.
        if (optionList == null) {
            RemedyTracker.INSTANCE.trackError(requireContext(), "Empty Options List")
        }

        // This re-reads the same current live-data value that optionList came from.
        val values = (mainViewModel.challengeLiveData.value?.challenge?.list?.values ?: emptyList())
        // Filtering keeps the list order. For example, values A (recommended), B, C (recommended)
        // give [A, C] as the first adapter list, while all three stay in the second.
        val recommendedValues = values.filter(Value::recommended)


        val optionsAdapter = OptionsAdapter(
            recommendedValues,
            values,
            mainViewModel.challengeLiveData.value?.challenge?.action,
            ChallengeFragmentAdapterListener(this, 1)
        )

        // This uses the view passed in, which is the fragment's root view here.
        view.findViewById<RecyclerView>(R.id.option_list_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecorator(context))
            adapter = optionsAdapter
        }
    }

    override fun hasNavbar(): Boolean = true
}

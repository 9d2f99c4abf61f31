/*
 * Lists the values of the current challenge's option in a vertical RecyclerView with dividers. It
 * reads option from the shared view model once and copies its values through
 * OnboardingDataSource.copyList. It hands them to OptionsAdapter with an empty second list and no
 * action. Taps go to a ChallengeFragmentAdapterListener built with 0, where OptionsListFragment
 * passes 1.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tortadex.driver.R
import com.quanerex.android.remedy.adapters.OptionsAdapter
import com.quanerex.android.remedy.decorators.DividerItemDecorator
import com.quanerex.android.remedy.dtos.Value
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource

class OptionsFragment : ChallengeBaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val optionId = mainViewModel.challengeLiveData.value
            ?.challenge
            ?.option

        setupNavbar()

        // When copyList yields null, the adapter gets a new empty ArrayList instead, so the screen
        // builds with no rows.
        val values = OnboardingDataSource.copyList(optionId?.values) ?: ArrayList<Value>()
        val optionsAdapter = OptionsAdapter(
            values,
            emptyList(),
            null,
            ChallengeFragmentAdapterListener(this, 0)
        )

        requireView().findViewById<RecyclerView>(R.id.option_recycler).apply {
            // Fixed size lets RecyclerView skip re-measuring itself when the adapter's items
            // change.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecorator(context))
            adapter = optionsAdapter
        }
    }

    override fun getLayoutId(): Int = R.layout.remedy_fragment_option

    override fun hasNavbar(): Boolean = true
}

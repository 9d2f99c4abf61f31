/*
 * Shows the ranked-option step of a challenge. Once the view exists, it reads the current
 * challenge's optionRanked from the shared view model, fills the title and detail texts, labels
 * the two buttons from its primary and secondary buttons, and gives each a click listener. When
 * optionRanked is null, nothing is bound: the layout keeps its own texts and neither button gets a
 * listener.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton

class OptionRankedFragment : ChallengeBaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value is read once at view creation, so later changes to challengeLiveData do not
        // rebind this screen.
        val optionId = mainViewModel.challengeLiveData.value
            ?.challenge
            ?.optionRanked

        val decline: AndesButton = requireView().findViewById(R.id.remedy_fragment_option_ranked_decline_button)
        val accept: AndesButton = requireView().findViewById(R.id.remedy_fragment_option_ranked_accept_button)

        if (optionId != null) {
            requireView().findViewById<TextView>(R.id.remedy_fragment_option_ranked_title).text =
                    optionId.title
            requireView().findViewById<TextView>(R.id.remedy_fragment_option_ranked_detail).text =
                    optionId.description
            decline.text = optionId.primaryButton?.label
            // Decline selects the primary button's value and accept the secondary one's, after its
            // pop-up when it has one.
            decline.setOnClickListener(OptionClickListener(this, optionId))
            accept.text = optionId.secondaryButton?.label
            // The swapped argument order selects a different OptionClickListener constructor; it
            // is the only thing that separates this listener from the decline one.
            accept.setOnClickListener(OptionClickListener(optionId, this))
        }
    }

    override fun getLayoutId(): Int = R.layout.remedy_fragment_option_ranked

    /**
     * Unlike the option list screens, this step is shown without a navbar.
     */
    override fun hasNavbar(): Boolean = false
}

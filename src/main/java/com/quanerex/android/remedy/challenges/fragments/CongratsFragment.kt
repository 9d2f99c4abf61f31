/*
 * Shows a KYC congrats screen through StylizedFragment's error-screen path. loadChallengeError
 * turns the congrats held by an activity-scoped KycCongratsViewModel into a ChallengeError. The
 * view model is assigned before super.onCreateView runs, so it is ready for any base-class use
 * while the view is being built.
 */
package com.quanerex.android.remedy.challenges.fragments

import androidx.lifecycle.ViewModelProvider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tortadex.driver.R
import com.quanerex.android.remedy.dtos.ChallengeError
import com.quanerex.android.remedy.dtos.Congrats
import com.quanerex.android.remedy.mvvm.viewmodels.KycCongratsViewModel

class CongratsFragment : StylizedFragment() {
    var viewModel: KycCongratsViewModel? = null

    override fun getBlockerLayout() = R.layout.remedy_congrats_no_style

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Activity-scoped view model provider
        viewModel = ViewModelProvider(requireActivity()).get(KycCongratsViewModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun loadChallengeError(): ChallengeError {
        // The cast throws if the view model is still null or no Congrats value has been posted
        // yet.
        val congrats = viewModel?.congratsLiveData?.value as Congrats
        // The fields are passed by position, so their order must match the ChallengeError
        // constructor. The last argument is always true for this screen.
        return ChallengeError(
            congrats.title,
            congrats.description,
            congrats.icon,
            congrats.style,
            congrats.closeButton,
            congrats.primaryButton,
            congrats.secondaryButton,
            congrats.tertiaryButton,
            true
        )
    }
}

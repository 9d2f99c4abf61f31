/*
 * Shows a blocker screen on top of StylizedFragment, using the legacy blocker layout and the
 * blocker from the challenge in the activity-scoped MainViewModel. onCreateView fetches that view
 * model before calling the parent, so the lateinit field is set first. submitAction handles "post"
 * and "post-value" by posting the action value, and passes every other type to the parent.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.tortadex.driver.R
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.ChallengeError
import com.quanerex.android.remedy.dtos.types.BlockerStyleType
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel

class BlockerFragment : StylizedFragment() {

    lateinit var mainViewModel: MainViewModel

    override fun submitAction(action: Action) {
        if ("post".equals(action.type, ignoreCase = true) || "post-value".equals(
                action.type,
                ignoreCase = true
            )
        ) {
            // Both post types need a non-null value, since the !! throws on null.
            mainViewModel.setSelectedValue(action.value!!)
        } else {
            super.submitAction(action)
        }
    }

    override fun getBlockerLayout(): Int {
        return R.layout.remedy_fragment_blocker_legacy
    }

    override fun loadChallengeError(): ChallengeError {

        val challenge: ChallengeError? =
            mainViewModel.challengeLiveData.value?.challenge?.blocker

        if (challenge != null) {
            // A missing style defaults to DEFAULT, changing the object held in the view model.
            challenge.style = challenge.style ?: BlockerStyleType.DEFAULT
        }

        // The cast throws when the challenge has no blocker.
        return challenge as ChallengeError
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Assigned before super.onCreateView, so the lateinit field is initialised before the
        // parent builds its view.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)

    }

    companion object

}

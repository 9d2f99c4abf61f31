/*
 * Reacts to an upload result for GroupListFragment. Type 0 submits the challenge, and any other
 * type shows the upload error and hands control back to the user. The failure path reads the
 * fragment's uploadFile, its view and its main view model. requireView and requireContext throw
 * IllegalStateException if the fragment has no view or context at that moment.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.tortadex.driver.R
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse

class GroupListObserver(
    val fragment: GroupListFragment,
    val type: Int
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (type) {
            // Upload succeeded
            0 -> {
                val postChallengeButton = fragment.postChallengeButton
                // Without a progress button, the challenge is submitted at once. Otherwise
                // the challenge is submitted after the button's animation.
                if (postChallengeButton != null) {
                    postChallengeButton.animateToEnd { fragment.submitChallenge() }
                } else {
                    fragment.submitChallenge()
                }
            }
            // Upload failed
            else -> {
                // Nothing happens on failure unless an error message is set; when one is, the
                // button's progress stops first.
                fragment.uploadFile?.uploadErrorMessage?.let { error ->
                    fragment.postChallengeButton?.stopProgress()

                    // The snackbar is built from the context, the primary button view, the ERROR
                    // type, the upload's error text and a SHORT duration.
                    val snackbar = com.quanerex.android.andesui.snackbar.c(
                        fragment.requireContext(),
                        fragment.requireView().findViewById<View>(R.id.remedy_fragment_grouplist_primarybutton),
                        AndesSnackbarType.ERROR,
                        error,
                        AndesSnackbarDuration.SHORT
                    )
                    // A retry action is added only when the upload carries retry text.
                    fragment.uploadFile?.retry?.let { text ->
                        snackbar.setAction(
                            com.quanerex.android.andesui.snackbar.action.a(text, ErrorSnackbarClickDispatcher(fragment, 14))
                        )
                    }
                    snackbar.m()
                    fragment.requireView().findViewById<LinearLayout>(R.id.remedy_fragment_grouplist_loader).visibility = View.GONE
                    // Each challenge action is enabled or disabled again through the checkbox map,
                    // so every button follows the checkbox state once more.
                    fragment.mainViewModel.challengeLiveData.value?.challenge?.actions?.forEach { action ->
                        val shouldEnable = fragment.checkboxMap.shouldEnableButton(action.id, true)
                        fragment.setActionEnabled(action.id, shouldEnable)
                    }
                }
            }
        }
    }
}

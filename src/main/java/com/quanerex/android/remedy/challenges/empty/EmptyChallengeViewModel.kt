/*
 * Holds the footer of a challenge made only of checkboxes and actions. publishHeader posts the
 * footer for the observer to draw, and footer keeps it for later checks. actionsEnabledLiveData
 * carries the index-to-enabled maps that FooterAdapter posts after checkbox taps, and
 * isCheckboxChecked decides whether an action may be enabled.
 */
package com.quanerex.android.remedy.challenges.empty

import androidx.lifecycle.MutableLiveData
import com.quanerex.android.remedy.challenges.base.ChallengeViewModel
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.ChallengeFooter

class EmptyChallengeViewModel(challengeReceived: Challenge) : ChallengeViewModel(challengeReceived) {

    // region live data
    private val footerLiveData = MutableLiveData<ChallengeFooter>()

    val footerState = footerLiveData

    /**
     * Starts as the same object publishHeader posts, so checkbox states written by the adapter
     * show up here.
     */
    var footer: ChallengeFooter? = challengeReceived.footer

    /**
     * Public and mutable because FooterAdapter posts to it directly.
     */
    val actionsEnabledLiveData = MutableLiveData<Map<Int, Boolean>>()

    val actionsEnabledState = actionsEnabledLiveData
    // endregion

    // region initialization and configuration
    override fun publishHeader() {
        super.publishHeader()

        challengeReceived.footer?.also { footerLiveData.postValue(it) }
    }
    // endregion

    // region public methods
    fun isCheckboxChecked(otherSelector: String?): Boolean {
        // Only an unchecked checkbox whose target equals the given id blocks the action. Example:
        // checkboxes targeting "pay" (checked) and "pay" (unchecked) give false for "pay".
        // "other", a null id, a null footer or no checkboxes give true.
        footer?.checkbox?.forEach { checkbox ->
            if (otherSelector != null && otherSelector == checkbox.target && !checkbox.isChecked) return false
        }
        return true
    }
    // endregion
}

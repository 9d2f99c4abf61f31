package com.quanerex.android.remedy.challenges.card_list

import androidx.lifecycle.a0
import com.quanerex.android.remedy.challenges.base.ChallengeViewModel
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.CardItem
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.Checkbox

class CardListViewModel(challengeReceived: Challenge) : ChallengeViewModel(challengeReceived) {

    // region live data
    private val cardsLiveData = a0<ArrayList<CardItem>>()

    val cardsState = cardsLiveData

    private val actionsLiveData = a0<List<Action>>()

    val actionsState = actionsLiveData

    private val checkboxLiveData = a0<MutableList<Checkbox>>()

    val checkboxState = checkboxLiveData
    // endregion

    // region initialization and configuration
    override fun publishHeader() {
        super.publishHeader()

        // A null list publishes nothing, so its observer never fires and that RecyclerView keeps
        // its layout state.
        challengeReceived.cardList?.also { cardsLiveData.j(it) }
        challengeReceived.actions?.also { actionsLiveData.j(it) }
    }

    /**
     * True unless some card whose checkbox target equals otherSelector is unchecked. A null
     * cardList or no match also gives true. Targets "a","a" with one unchecked gives false for
     * "a".
     */
    fun areAllChecked(otherSelector: String?): Boolean {
        return challengeReceived.cardList?.filter {
            otherSelector == it.checkbox.target && !it.checkbox.isChecked
        }.isNullOrEmpty()
    }
}

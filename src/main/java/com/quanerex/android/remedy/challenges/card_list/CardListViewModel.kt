/*
 * Holds the card-list challenge's data. publishHeader posts the challenge's cardList and actions
 * into LiveData, which the fragment's observers turn into lists. areAllChecked answers whether
 * every card whose checkbox targets a given selector is checked.
 */
package com.quanerex.android.remedy.challenges.card_list

import androidx.lifecycle.MutableLiveData
import com.quanerex.android.remedy.challenges.base.ChallengeViewModel
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.CardItem
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.Checkbox

class CardListViewModel(challengeReceived: Challenge) : ChallengeViewModel(challengeReceived) {

    // region live data
    private val cardsLiveData = MutableLiveData<ArrayList<CardItem>>()

    val cardsState = cardsLiveData

    private val actionsLiveData = MutableLiveData<List<Action>>()

    val actionsState = actionsLiveData

    /** After a card's checkbox changes: for each action's index, whether all its cards are checked. */
    val checkboxLiveData = MutableLiveData<Map<Int, Boolean>>()

    val checkboxState = checkboxLiveData
    // endregion

    // region initialization and configuration
    override fun publishHeader() {
        super.publishHeader()

        // A null list posts nothing, so its observer never fires. postValue hands the value to the
        // main thread, so this may run off it.
        challengeReceived.cardList?.also { cardsLiveData.postValue(it) }
        challengeReceived.actions?.also { actionsLiveData.postValue(it) }
    }

    fun areAllChecked(otherSelector: String?): Boolean {
        // The filter keeps only unchecked cards with a matching target, and a null or empty result
        // means true. Example: cards targeting "a" (checked), "a" (unchecked) and "b" (unchecked)
        // give false for "a" and true for "c". A null cardList also gives true.
        return challengeReceived.cardList?.filter {
            otherSelector == it.checkbox.target && !it.checkbox.isChecked
        }.isNullOrEmpty()
    }
}

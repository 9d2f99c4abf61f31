/*
 * Holds the state of a multiple-options challenge. publishHeader copies the challenge's options
 * into a local list and posts either the action list or the primary button. It also registers
 * conditions that check whether any option is ticked. The LiveData pairs expose the same objects
 * under two names each. buildChallengeBodies turns the options' current check state into request
 * bodies.
 */
package com.quanerex.android.remedy.challenges.multiple_options

import androidx.lifecycle.MutableLiveData
import com.quanerex.android.mlwebkit.utils.di.BehaviourResolver
import com.quanerex.android.remedy.challenges.base.ChallengeViewModel
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.MultipleOption
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.types.Conditions

class MultipleOptionsViewModel(challengeReceived: Challenge) : ChallengeViewModel(challengeReceived) {

    val options: ArrayList<MultipleOption.Option> = ArrayList()
    val headerTitle: String? = challengeReceived.multipleOptions?.headerTitle
    /**
     * When true, the adapter adds its own title row showing headerTitle.
     */
    val hasNoHeader: Boolean = challengeReceived.header == null
    private val actionsLiveData = MutableLiveData<List<Action>>()
    val actionsData: MutableLiveData<List<Action>> = actionsLiveData
    private val optionsLiveData = MutableLiveData<MultipleOption>()
    val optionsData: MutableLiveData<MultipleOption> = optionsLiveData
    val popUpLiveData = MutableLiveData<PopUp>()
    val popUpData: MutableLiveData<PopUp> = popUpLiveData
    private val primaryButtonLiveData = MutableLiveData<Action>()
    val primaryButtonData: MutableLiveData<Action> = primaryButtonLiveData
    val enabledLiveData = MutableLiveData<Boolean>()
    val enabledData: MutableLiveData<Boolean> = enabledLiveData

    /**
     * Set only in publishHeader. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conditionsRegistry: BehaviourResolver

    fun hasCheckedOption(): Boolean {
        return options.any { it.isChecked }
    }

    override fun publishHeader() {
        super.publishHeader()
        challengeReceived.multipleOptions?.run { optionsLiveData.postValue(this) }
        // addAll appends, so running publishHeader again would list every option twice.
        challengeReceived.multipleOptions?.options?.run { options.addAll(this) }
        // The carousel and the single primary button are mutually exclusive. A non-empty actions
        // list wins, and the primary button is posted only when there are no actions.
        if (challengeReceived.actions.isNullOrEmpty()) {
            challengeReceived.multipleOptions?.primaryButton?.run { primaryButtonLiveData.postValue(this) }
        } else {
            actionsLiveData.postValue(challengeReceived.actions!!)
        }
        // The lambdas run when a condition is queried, so they reflect the check state at that
        // moment.
        val conditionsHashmap = hashMapOf<Conditions, () -> Boolean>(
                Conditions.ANY_OPTION_CHECKED to { hasCheckedOption() },
                Conditions.NONE_OPTION_CHECKED to { !hasCheckedOption() }
        )
        conditionsRegistry = BehaviourResolver(conditionsHashmap)
    }

    fun buildChallengeBodies(): List<ChallengeBody> {
        val settlementBodies = arrayListOf<ChallengeBody>()
        val filterOptions = arrayListOf<MultipleOption.Option>()
        // Options whose id is "none", in any letter case, are left out of the result.
        options.forEach { if (!"none".equals(it.id, ignoreCase = true)) filterOptions.add(it) }
        filterOptions.forEach {
            // Example: options a (checked), NONE and b give the bodies (a, "true", "") and (b,
            // "false", "").
            val body = ChallengeBody(
                    it.id,
                    it.isChecked.toString(),
                    ""
            )
            settlementBodies.add(body)
        }
        return settlementBodies
    }
}

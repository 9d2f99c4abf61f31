/*
 * Turns an addresses challenge into an AddressesChallengeModel and feeds its parts to the screen.
 * createChallenge converts the OUAddresses into a progress model and an AddressesFormModel.
 * initWidgets then publishes both through the form and progress LiveData that the fragment
 * observes. onAddressesFormFlowFinished is reached once the address widget finishes; it posts the
 * repository's answer for the form id and the chosen address id to messageLiveData. The form and
 * progress streams stay empty until initWidgets runs with a current challenge.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.addresses

import androidx.constraintlayout.widget.ScreenHelpers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.mlkit.common.sdkinternal.KindWrapper
import com.quanerex.android.login.LoginUtils
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model.AddressesChallengeModel
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model.AddressesFormModel
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUAddresses
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel

class AddressesViewModel(
    challengeResponse: ChallengeResponse,
    validationEngine: ValidationEngine,
    private val repository: KindWrapper,
    tracking: MelidataEvent2,
    trackingFilter: TrackingFilter,
    trackingMeta: Map<String, Any?>
) : OuBaseViewModel(challengeResponse, validationEngine, tracking, trackingFilter, trackingMeta) {

    private val mutableProgress = MutableLiveData<ProgressModel>()
    val progress: LiveData<ProgressModel> = mutableProgress

    private val mutableForm = MutableLiveData<AddressesFormModel>()
    val form: LiveData<AddressesFormModel> = mutableForm

    override fun createChallenge(challenge: OUChallenge): BaseChallenge? {
        // Throws ClassCastException for any challenge that is not of the class returned by
        // getChallengeClass.
        val addressesChallenge = challenge as OUAddresses
        val progressModel = ScreenHelpers.progressModel(addressesChallenge.progress)
        val form = addressesChallenge.addresses
        // Copies the raw form into the screen model; the four configuration values pass through by
        // position.
        val addressesForm = AddressesFormModel(
            form.id,
            form.type,
            form.trackId,
            AddressesFormModel.Configuration(
                form.initiative,
                form.site,
                form.addressId,
                form.formConfigurations
            )
        )
        // Validations and errors are converted here, while the progress and form models built
        // above are carried whole.
        return AddressesChallengeModel(
            addressesChallenge.token,
            addressesChallenge.trackId,
            addressesChallenge.trackInitiative,
            addressesChallenge.isLastChallenge,
            LoginUtils.mapValidationsWithEngines(addressesChallenge.validations),
            mapErrors(addressesChallenge.errors),
            progressModel,
            addressesForm
        )
    }

    override fun getChallengeClass() = OUAddresses::class.java

    override fun onChallengeReady() {}

    /**
     * Does nothing while no challenge is current. The form is set before the progress, so with the
     * fragment's observers active the address widget is set up before the progress widget. Because
     * it uses setValue, this must run on the main thread.
     */
    override fun initWidgets() {
        (currentChallenge as AddressesChallengeModel?)?.let { challenge ->
            mutableForm.value = challenge.addressesForm
            mutableProgress.value = challenge.progressModel
        }
    }

    /**
     * Pairs the form's id with the address id the widget returned; nothing is posted if no
     * challenge is current.
     */
    fun onAddressesFormFlowFinished(addressId: String) {
        (currentChallenge as AddressesChallengeModel?)?.let { challenge ->
            messageLiveData.value = repository.g(challenge.addressesForm.id, addressId)
        }
    }

}

package com.quanerex.android.remedy.unified_onboarding.challenges.addresses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.mlkit.vision.common.internal.c
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine
import java.util.HashMap

class AddressesViewModelFactory(
    private val challengeResponse: ChallengeResponse
) : ViewModelProvider.Factory {

    /**
     * Read once per factory. Every create call reads its tracking fields from this same object.
     */
    private val unifiedOnboarding = challengeResponse.challenge.unifiedOnboarding

    /**
     * modelClass is never consulted, so every call builds an AddressesViewModel. Because of
     * erasure, the cast to T is not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Shared between the validation engine and the view model
        val trackingMeta = HashMap<String, Any?>()
        // Snake_case keys. The token goes to the repository, and the track fields go to the
        // tracking event.
        val token = c.o(unifiedOnboarding, "token")
        val trackId = c.o(unifiedOnboarding, "track_id")
        val trackSessionId = c.o(unifiedOnboarding, "track_session_id")
        val trackInitiative = c.o(unifiedOnboarding, "track_initiative")
        val trackSessionIdFrom = c.o(unifiedOnboarding, "track_session_id_from")
        // Both the validation engine and the view model get the same trackingMeta instance, so
        // entries added by either are visible to both.
        return AddressesViewModel(
            challengeResponse,
            ValidationEngine(trackingMeta),
            com.google.mlkit.common.sdkinternal.b(token, 24),
            MelidataEvent2(
                com.facebook.common.memory.b(),
                trackId,
                trackInitiative,
                "address",
                trackSessionId,
                trackSessionIdFrom
            ),
            androidx.webkit.e(),
            trackingMeta
        ) as T
    }
}

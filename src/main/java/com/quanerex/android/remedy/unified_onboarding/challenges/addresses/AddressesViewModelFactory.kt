package com.quanerex.android.remedy.unified_onboarding.challenges.addresses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.challenges.multi_input.MultiInputViewModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.SchedulerViewModel
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine
import java.util.HashMap

/**
 * Builds the view model of a Kotlin unified onboarding screen from its challenge: [kind] 1 the
 * multi input, 2 the opening hours, any other the addresses.
 */
class AddressesViewModelFactory(
    private val challengeResponse: ChallengeResponse,
    private val kind: Int = 0
) : ViewModelProvider.Factory {

    /**
     * Read once per factory. Every create call reads its tracking fields from this same object.
     */
    private val unifiedOnboarding = challengeResponse.challenge.unifiedOnboarding

    /**
     * modelClass is never consulted: [kind] picks the view model. Because of erasure, the cast to T
     * is not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Shared between the validation engine and the view model
        val trackingMeta = HashMap<String, Any?>()
        // Snake_case keys. The token goes to the repository, and the track fields go to the
        // tracking event.
        val token = stringOf("token")
        val trackId = stringOf("track_id")
        val trackSessionId = stringOf("track_session_id")
        val trackInitiative = stringOf("track_initiative")
        val trackSessionIdFrom = stringOf("track_session_id_from")
        // Both the validation engine and the view model get the same trackingMeta instance, so
        // entries added by either are visible to both.
        return when (kind) {
            1 -> MultiInputViewModel(
                challengeResponse,
                ValidationEngine(trackingMeta),
                com.google.mlkit.common.sdkinternal.KindWrapper(token, 24),
                MelidataEvent2(
                    com.facebook.common.memory.b(),
                    trackId,
                    trackInitiative,
                    "multi_input",
                    trackSessionId,
                    trackSessionIdFrom
                ),
                androidx.webkit.e(),
                trackingMeta
            )
            2 -> SchedulerViewModel(
                challengeResponse,
                ValidationEngine(trackingMeta),
                com.google.mlkit.common.sdkinternal.KindWrapper(token, 24),
                MelidataEvent2(
                    com.facebook.common.memory.b(),
                    trackId,
                    trackInitiative,
                    "schedule",
                    trackSessionId,
                    trackSessionIdFrom
                ),
                androidx.webkit.e(),
                trackingMeta
            )
            else -> AddressesViewModel(
                challengeResponse,
                ValidationEngine(trackingMeta),
                com.google.mlkit.common.sdkinternal.KindWrapper(token, 24),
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
            )
        } as T
    }

    /** The string under [key] of the challenge's unified onboarding part; null when absent. */
    private fun stringOf(key: String): String? =
        unifiedOnboarding?.get(key)?.takeIf { !it.isJsonNull }?.asString
}

package com.tortadex.android.fluxclient.entities.event

/**
 * Callbacks are held as function values. Both Boolean flags are nullable, so null is an accepted
 * argument.
 */
data class FluxService (
    val clearSession: () -> Unit,
    val clearNavigation: (disableAnimations: Boolean?) -> Unit,
    val goToStep:(stepId: String, flowNavigationShouldClear: Boolean?) -> Unit
)

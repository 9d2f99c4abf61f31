package com.tortadex.android.fluxclient.entities.event

import android.content.Intent

/**
 * Callbacks are held as function values. clearNavigation takes the intent that
 * leads out of the flow, and goToStep moves the flow on through a connection.
 */
data class FluxService (
    val clearSession: () -> Unit,
    val clearNavigation: (intent: Intent?) -> Unit,
    val goToStep: (connectionId: String, storeOutput: Boolean, outputs: Map<String, String>) -> Unit
)

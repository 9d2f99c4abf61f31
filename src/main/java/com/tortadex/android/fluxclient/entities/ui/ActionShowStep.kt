/*
 * Immutable data for showing a flow step: the step identifier, UI type, optional navigation
 * behaviour, the flow's first step and a single-top flag.
 */
package com.tortadex.android.fluxclient.entities.ui

import com.tortadex.android.fluxclient.entities.step.FluxStepDataProtocol.Navigation

data class ActionShowStep(
    val stepId: String,
    val uiType: String,
    val screenBehaviour: Navigation?,
    val firstStepFlow: String,
    val singleTop: Boolean,
)

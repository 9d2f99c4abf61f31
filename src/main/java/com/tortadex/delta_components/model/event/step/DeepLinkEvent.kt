package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 *  Opens a deeplink.
 *  @param url deeplink
 *  @param isInternal is internal navigation.
 *  @param clearSession will clear the session before applying the internal navigation.
 *  @param clearNavigation will clear the navigation before applying the internal navigation.
 *  @param clearLastScreen will clear the last screen before applying the internal navigation.
 */

@StepEventType(eventType = "DEEPLINK_EVENT")
@Model
public data class DeepLinkEvent(
    val url: String,
    val isInternal: Boolean = false,
    val clearSession: Boolean = false,
    val clearNavigation: Boolean = false,
    val clearLastScreen: Boolean = false,
    val onlyUpdateSessionToken: Boolean = false
) : StepEvent(eventType = "DEEPLINK_EVENT")

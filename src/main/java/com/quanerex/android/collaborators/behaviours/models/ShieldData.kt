/*
 * Serializable snapshot of the caller screen and its scope state, passed to ShieldV2Activity under
 * shield_data.
 */
package com.quanerex.android.collaborators.behaviours.models

import java.io.Serializable

internal data class ShieldData(
    val actionBarTitle: String?,
    val callerScreenName: String,
    val requestedScopes: Set<String>,
    val missingScopes: Set<String>,
    val mode: ConfigurationMode
) : Serializable

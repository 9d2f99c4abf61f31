/*
 * Serializable value holding a screen name, requested and missing scope sets, and an entry method.
 */
package com.quanerex.android.collaborators.tracking.data

import java.io.Serializable

data class ShieldData(
    val screenName: String,
    val scopesRequested: Set<String>,
    val scopesMissing: Set<String>,
    val entryMethod: String
) : Serializable

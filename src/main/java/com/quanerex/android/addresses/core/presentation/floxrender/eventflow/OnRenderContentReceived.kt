/*
 * Carries the flox and brick identifiers of one render-content event.
 */
package com.quanerex.android.addresses.core.presentation.floxrender.eventflow

data class OnRenderContentReceived(val floxId: String, val brickId: String)

/*
 * Holds the four texts and the asset name that ShowModalAction shows in a modal.
 */
package com.quanerex.android.authchallenges.emailvalidation.actions.modal

data class EVChallengesModalEvent(
    val title: String,
    val subtitle: String,
    val assetName: String,
    val primaryButtonText: String,
    val secondaryButtonText: String
)

/*
 * Holds the label text, helper text and state that a code validation component is shown with.
 */
package com.quanerex.android.authchallenges.components.andes

data class AndesCodeValidationAttrs(
    val label: String?,
    val helper: String?,
    val state: AndesCodeValidationState
)

/*
 * Abstract base with no members for the pending, completed and retry states.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model;

public abstract class PVValidationState {
}

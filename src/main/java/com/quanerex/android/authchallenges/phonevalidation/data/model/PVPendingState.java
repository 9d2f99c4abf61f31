/*
 * PVValidationState subclass for the pending state, with no fields of its own.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model;

public final class PVPendingState extends PVValidationState {
}

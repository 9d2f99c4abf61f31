/*
 * Member-less PVValidationState subclass for the completed state; it carries no data.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model;

public final class PVCompletedState extends PVValidationState {
}

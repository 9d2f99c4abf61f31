/*
 * A single-input listener for the store form. A change runs the view model's applyValidations on
 * the edited model, while a focus loss runs validate on that input's own validations. Tracking
 * events are dropped.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.store;

import androidx.annotation.NonNull;

import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.widgets.SingleInputListener;

public final class StoreWidgetListener implements SingleInputListener {

  /**
   * Stored, but no method reads it, so every instance behaves identically.
   */
  public final int type;
  public final OUStoreFragment fragment;

  public StoreWidgetListener(OUStoreFragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public final void onInputChanged(@NonNull SingleInputUserModel singleInputUserModel, @NonNull TrackingPayload trackingPayload) {
    // Runs on each change, so validation feedback follows the typing.
    fragment.viewModel.applyValidations(singleInputUserModel);
  }

  @Override
  public final void onInputFocusLost(@NonNull SingleInputUserModel singleInputUserModel, @NonNull TrackingPayload trackingPayload) {
    // Only the edited input's rules are checked here, not the challenge-level ones.
    fragment.viewModel.validate(singleInputUserModel.validations);
  }

  @Override
  public final void trackEvent(@NonNull TrackingPayload trackingPayload) {
  }
}

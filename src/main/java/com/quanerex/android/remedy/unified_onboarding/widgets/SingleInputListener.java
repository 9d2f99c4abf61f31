/*
 * Callbacks from a text input: a change or lost focus delivers the input's model with a tracking
 * payload, while trackEvent takes a payload alone.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;

public interface SingleInputListener {
    void onInputChanged(SingleInputUserModel model, TrackingPayload payload);

    void onInputFocusLost(SingleInputUserModel model, TrackingPayload payload);

    void trackEvent(TrackingPayload payload);
}

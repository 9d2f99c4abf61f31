/*
 * Listener the review screen gives to its action button and, wrapped in a SwitchingCallback, to
 * the review adapter: it records the tracking event through the fragment, marks the view model as
 * pending and posts the value modelHelper.i returns for confirm.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.review;

import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionTrackListener;

public final class ReviewActionListener implements ActionTrackListener {

    public final OUReviewFragment fragment;

    public ReviewActionListener(OUReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void trackEvent(TrackingPayload payload) {
        fragment.trackEvent(payload);
        OUReviewViewModel vm = fragment.viewModel;
        vm.isPending = true;
        vm.messageLiveData.setValue(vm.modelHelper.i("confirm", true));
    }
}

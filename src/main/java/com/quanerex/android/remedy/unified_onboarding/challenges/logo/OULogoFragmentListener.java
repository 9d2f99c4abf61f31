/*
 * Adapts an action widget's tracking callback to the logo fragment, choosing its behaviour from
 * the kind fixed at construction. Kind 0 passes the tracking payload to the fragment's
 * LogoViewModel, and any other kind starts the permission check and image pick.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.logo;

import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseFragment;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionTrackListener;

public final class OULogoFragmentListener implements ActionTrackListener {

    public final int kind;

    public final OULogoFragment fragment;

    public OULogoFragmentListener(OULogoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void trackEvent(TrackingPayload trackingData) {
        // Case 1 and default run the same code, so only kind 0 uses the payload; for the others it
        // is ignored.
        switch (kind) {
            case 0:
                {
                    // The fragment's view model must be a LogoViewModel for this cast to hold.
                    OuBaseFragment target = fragment;
                    int none = OULogoFragment.NONE;
                    ((LogoViewModel) target.viewModel).track(trackingData);
                    return;
                }
            case 1:
                {
                    OULogoFragment target = fragment;
                    int none = OULogoFragment.NONE;
                    target.checkPermissionsAndPick();
                    return;
                }
            default:
                {
                    OULogoFragment target = fragment;
                    int none = OULogoFragment.NONE;
                    target.checkPermissionsAndPick();
                    return;
                }
        }
    }
}

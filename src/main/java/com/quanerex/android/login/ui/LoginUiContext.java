package com.quanerex.android.login.ui;

import android.content.Context;

import com.quanerex.android.login.odr.OnDemandImageLoader;
import com.quanerex.android.login.tracker.ChallengeComplaintTracker;

public final class LoginUiContext {
    public final Context context;
    public final OnDemandImageLoader odrManager;
    public final ChallengeComplaintTracker tracker;

    public LoginUiContext(Context context, ChallengeComplaintTracker tracker) {
        this.context = context;
        this.tracker = tracker;
        // Each context builds its own image loader; only context and tracker come from the caller.
        this.odrManager = new OnDemandImageLoader();
    }
}

/*
 * Bundles the Android context and complaint tracker the login UI needs with an on-demand resource
 * loader.
 */
package com.quanerex.android.login.ui;

import android.content.Context;

import com.quanerex.android.login.odr.OnDemandResourceLoader;
import com.quanerex.android.login.tracker.ChallengeComplaintTracker;

public final class LoginUiContext {
    public final Context context;
    public final OnDemandResourceLoader odrManager;
    public final ChallengeComplaintTracker tracker;

    public LoginUiContext(Context context, ChallengeComplaintTracker tracker) {
        this.context = context;
        this.tracker = tracker;
        // Each instance builds its own loader, so no loader is shared between contexts.
        this.odrManager = new OnDemandResourceLoader();
    }
}

/*
 * Defers one of six steps that restore state from a Bundle of extras into the landing activity;
 * the step is picked by a code given at construction. Codes 0 to 4 each pick a step, and any other
 * value restores the attachment.
 */
package com.quanerex.android.mlwebkit.landing;

import android.os.Bundle;

import com.quanerex.android.mlwebkit.util.Action;

public final class LandingBundleAction implements Action {
    public final int action;
    public final WebkitLandingActivity activity;
    public final Bundle extras;

    @Override
    public final void execute() {
        switch (action) {
            case 0:
                activity.restoreBackAction(extras);
                break;
            case 1:
                activity.restoreDeviceId(extras);
                break;
            case 2:
                activity.restoreTitle(extras);
                break;
            case 3:
                activity.restoreBarColor(extras);
                break;
            case 4:
                // Code 4 also passes the intent's data URI, which is read from the activity's
                // intent at the time execute runs.
                activity.refreshConfig.loadRefreshMode(extras, activity.getIntent().getData());
                break;
            default:
                activity.restoreAttachment(extras);
                break;
        }
    }

    public LandingBundleAction(WebkitLandingActivity activity, Bundle extras, int action) {
        this.action = action;
        this.activity = activity;
        this.extras = extras;
    }
}

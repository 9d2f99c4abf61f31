/*
 * Wraps one of five landing activity steps as an Action; the step is picked by a code fixed at
 * construction and runs when execute is called. Codes 0 to 3 each pick a step, and any other
 * value, negatives included, applies the toolbar elevation.
 */
package com.quanerex.android.mlwebkit.landing;

import com.quanerex.android.commons.data.dispatcher.Dispatcher;
import com.quanerex.android.mlwebkit.util.Action;

public final class LandingActivityAction implements Action {
    public final int action;
    public final WebkitLandingActivity activity;

    @Override
    public final void execute() {
        switch (action) {
            case 0:
                // Code 0 registers the activity's login listener for the login_finish event on the
                // dispatcher.
                Dispatcher.subscribe("login_finish", activity.loginFinishListener);
                break;
            case 1:
                activity.initAuthHelper();
                break;
            case 2:
                activity.setupMelidataInterfaces();
                break;
            case 3:
                activity.updateLoadingSpinner();
                break;
            default:
                activity.applyToolbarElevation();
                break;
        }
    }

    public LandingActivityAction(WebkitLandingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}

/*
 * Snackbar callback that, once the snackbar is dismissed, either ends the held activity or sends
 * it back, based on a mode fixed at construction.
 */
package com.quanerex.android.remedies.activities;

import com.quanerex.android.andesui.snackbar.callback.SnackbarCallback;

public final class ActivityExitCallback extends SnackbarCallback {

    /**
     * Set once in the constructor. Only 0 is special-cased, so 1 and -5 both lead to
     * onBackPressed.
     */
    public final int mode;
    public final AbstractActivity activity;

    // Mode 0 closes the activity; any other mode navigates back.
    @Override
    public final void onSnackbarDismissed() {
        int exitMode = this.mode;
        AbstractActivity abstractActivity = this.activity;
        switch (exitMode) {
            case 0:
                abstractActivity.finish();
                return;
            default:
                abstractActivity.onBackPressed();
                return;
        }
    }

    /**
     * Left empty, so showing the snackbar has no effect on the activity.
     */
    @Override
    public final void onSnackbarShown() {
    }

    public ActivityExitCallback(AbstractActivity abstractActivity, int mode) {
        this.mode = mode;
        this.activity = abstractActivity;
    }
}

/*
 * Snackbar callback that clears a flag on shared state when the bar is dismissed.
 */
package com.quanerex.android.login.loading;

import com.google.android.material.snackbar.Snackbar;
import com.google.mlkit.common.sdkinternal.MergedDiskCacheEditor;

public final class SnackbarDismissCallback extends Snackbar.Callback {
    public final MergedDiskCacheEditor state;

    public SnackbarDismissCallback(MergedDiskCacheEditor state) {
        this.state = state;
    }

    @Override
    public final void onDismissed(Snackbar transientBottomBar, int event) {
        // A dismissal with event 3 or 4 leaves state.a untouched, and every other event sets it to
        // false.
        if (event != 3 && event != 4) {
            this.state.a = false;
        }
    }
}

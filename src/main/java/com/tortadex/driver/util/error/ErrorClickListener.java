/*
 * Click handler that acts on the flow presenter held as an error snackbar's delegate, with the
 * action chosen by an integer type fixed at construction.
 */
package com.tortadex.driver.util.error;

import android.view.View;

import com.tortadex.driver.presenterview.flow.AbstractFlowPresenter;
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar;

public final class ErrorClickListener implements View.OnClickListener {
    public final int type;
    public final ErrorSnackbar target;

    public ErrorClickListener(final ErrorSnackbar target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        // Type 0 restarts location tracking using the presenter's current source, and any other
        // type only clears the presenter's error state. Both branches cast the delegate, so it
        // must be an AbstractFlowPresenter or a ClassCastException is thrown.
        switch (this.type) {
            case 0:
                final AbstractFlowPresenter flowPresenter =
                        (AbstractFlowPresenter) target.delegate;
                flowPresenter.startLocationTracking(false, flowPresenter.locationSource);
                break;
            default:
                ((AbstractFlowPresenter) target.delegate).errorState = null;
                break;
        }
    }
}

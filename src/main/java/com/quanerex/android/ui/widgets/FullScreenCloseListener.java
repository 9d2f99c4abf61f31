package com.quanerex.android.ui.widgets;

import android.view.View;

/**
 * The toolbar's close button of a full-screen modal: dismisses it.
 */
public final class FullScreenCloseListener implements View.OnClickListener {

    private final FullScreenModal modal;

    public FullScreenCloseListener(final FullScreenModal modal) {
        this.modal = modal;
    }

    @Override
    public void onClick(final View view) {
        modal.dismiss();
    }
}

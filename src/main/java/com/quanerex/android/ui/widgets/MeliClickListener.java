package com.quanerex.android.ui.widgets;

import android.view.View;

/**
 * The secondary exit of a dialog: runs the dialog's secondary listener and dismisses it.
 */
public final class MeliClickListener implements View.OnClickListener {

    private final MeliDialog dialog;

    public MeliClickListener(final MeliDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        final View.OnClickListener listener = dialog.getSecondaryClickListener();
        if (listener != null) {
            listener.onClick(view);
        }
        dialog.dismiss();
    }
}

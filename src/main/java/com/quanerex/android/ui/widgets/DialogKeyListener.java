package com.quanerex.android.ui.widgets;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/**
 * Back key handling of the widgets' dialogs: kind 0 is a {@link FullScreenModal}, kind 1 a
 * {@link MeliDialog}. Releasing the back key dismisses the fragment through its own dismiss (so a
 * MeliDialog plays its exit animation); other keys are left to the dialog.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    private final DialogFragment fragment;
    private final int kind;

    public DialogKeyListener(final DialogFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (kind == 1) {
            ((MeliDialog) fragment).dismiss();
        } else {
            ((FullScreenModal) fragment).dismiss();
        }
        return true;
    }
}

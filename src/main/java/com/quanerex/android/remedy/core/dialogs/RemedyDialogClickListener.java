/*
 * Routes a button click inside RemedyDialog to the shared static listener matching the button's
 * kind, passing the dialog along.
 */
package com.quanerex.android.remedy.core.dialogs;

import android.view.View;

import java.util.Objects;

public final class RemedyDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final RemedyDialog dialog;

    public RemedyDialogClickListener(RemedyDialog remedyDialog, int kind) {
        this.kind = kind;
        this.dialog = remedyDialog;
    }

    // Kind 0 notifies the primary listener, any other kind the secondary one.
    @Override
    public final void onClick(View view) {
        // Case 0 leaves the switch for the primary path below; other kinds use the secondary
        // listener and return.
        switch (this.kind) {
            default: {
                RemedyDialog remedyDialog = this.dialog;
                RemedyDialogListener remedyDialogListener = RemedyDialog.primaryListener;
                // Fails with NullPointerException if the listener was built without a dialog.
                Objects.requireNonNull(remedyDialog);
                RemedyDialogListener secondaryListener = RemedyDialog.secondaryListener;
                // Listeners are read at click time, so setting them after the dialog opens still
                // takes effect; null means the click is ignored.
                if (secondaryListener == null) return;
                secondaryListener.onAction(remedyDialog);
                return;
            }
            case 0: 
        }
        RemedyDialog remedyDialog = this.dialog;
        RemedyDialogListener remedyDialogListener = RemedyDialog.primaryListener;
        Objects.requireNonNull(remedyDialog);
        RemedyDialogListener primaryListener = RemedyDialog.primaryListener;
        if (primaryListener == null) return;
        primaryListener.onAction(remedyDialog);
    }
}

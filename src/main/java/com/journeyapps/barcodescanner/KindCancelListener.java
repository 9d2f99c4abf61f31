package com.journeyapps.barcodescanner;

import android.content.DialogInterface;

import com.quanerex.android.permission.base.DefaultCustomExtendedDialog;

/**
 * Dialog cancel listeners holding their owner, merged into one class; the selector picks the
 * behaviour. 1: the extended permissions dialog (target the DefaultCustomExtendedDialog): a cancelled
 * dialog is no longer showing, so it is not shown again after a state restore. A selector without
 * a branch here throws.
 */
public final class KindCancelListener implements DialogInterface.OnCancelListener {

    public final Object target;
    public final int kind;

    public KindCancelListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 1:
                DefaultCustomExtendedDialog.clearShowingFlag((DefaultCustomExtendedDialog) target);
                return;
            default:
                throw new IllegalStateException("No cancel branch " + kind);
        }
    }
}

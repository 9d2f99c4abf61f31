package com.journeyapps.barcodescanner;

import android.content.DialogInterface;

import com.quanerex.android.permission.base.DefaultCustomExtendedDialog;

/**
 * Dialog cancel listeners holding their owner, merged into one class; the selector picks the
 * behaviour. 1: the extended permissions dialog (b the DefaultCustomExtendedDialog): a cancelled
 * dialog is no longer showing, so it is not shown again after a state restore. A selector without
 * a branch here throws.
 */
public final class KindCancelListener implements DialogInterface.OnCancelListener {

    public final Object b;
    public final int a;

    public KindCancelListener(Object b, int a) {
        this.b = b;
        this.a = a;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (a) {
            case 1:
                DefaultCustomExtendedDialog.clearShowingFlag((DefaultCustomExtendedDialog) b);
                return;
            default:
                throw new IllegalStateException("No cancel branch " + a);
        }
    }
}

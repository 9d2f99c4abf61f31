/*
 * Shared singleton dialog click handler whose onClick ignores both the dialog and the button, so
 * attaching it adds no effect of its own.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public static final DialogClickListener INSTANCE = new DialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do on click
    }
}

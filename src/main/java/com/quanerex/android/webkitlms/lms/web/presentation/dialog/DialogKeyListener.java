package com.quanerex.android.webkitlms.lms.web.presentation.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key of the LMS dialogs, one listener per dialog: as those dialogs cannot be cancelled,
 * the back key's release dismisses the dialog (leaving the user on the page) and the key goes no
 * further; other keys are left to the dialog.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    /** The back-quit dialog with the extra text (LmsDialog variant 0). */
    public static final DialogKeyListener backQuitExtra = new DialogKeyListener();

    /** The full-screen no-internet dialog (LmsDialog variant 1). */
    public static final DialogKeyListener error = new DialogKeyListener();

    /** The quit dialog (LmsDialog's other variants). */
    public static final DialogKeyListener quit = new DialogKeyListener();

    /** The plain back-quit dialog (BackQuitDialog). */
    public static final DialogKeyListener backQuit = new DialogKeyListener();

    private DialogKeyListener() {
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
        }
        return true;
    }
}

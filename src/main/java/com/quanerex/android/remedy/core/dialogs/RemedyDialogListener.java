/*
 * Callback run when a dialog button is pressed, given the dialog itself.
 */
package com.quanerex.android.remedy.core.dialogs;

public interface RemedyDialogListener {
    void onAction(RemedyDialog remedyDialog);
}

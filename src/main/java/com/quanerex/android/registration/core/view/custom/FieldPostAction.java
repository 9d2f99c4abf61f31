package com.quanerex.android.registration.core.view.custom;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted action on a field: mode 0 moves the cursor to the end of the text, any other mode shows the keyboard.
 */
public final class FieldPostAction implements Runnable {

    public final int mode;
    public final CustomTextField field;

    public FieldPostAction(CustomTextField field, int i) {
        mode = i;
        this.field = field;
    }

    @Override
    public final void run() {
        // Mode 0 puts the selection at the text length, which places the cursor after the last
        // character, or at 0 for empty text. Any other mode shows the soft keyboard.
        switch (mode) {
            case 0: {
                field.textField.getEditText().setSelection(field.getText().length());
                break;
            }
            default: {
                final InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(field.textField.getEditText(), 0);
                break;
            }
        }
    }
}

/*
 * Applies a deferred change to an ItemManualInputFragment's text field, chosen by the type given
 * at construction: 0 makes the field idle and focused and toggles the soft keyboard, and any other
 * value disables it.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;

import com.quanerex.android.andesui.textfield.AndesTextfield;
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState;

public final class ItemManualInputRunnable implements Runnable {
    public final int type;
    public final ItemManualInputFragment fragment;

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // Focus the field and bring up the keyboard
                AndesTextfield editText = fragment.textField.getEditText();
                editText.setState(AndesTextfieldState.IDLE);
                editText.requestFocus();
                // The check compares the whole input type, so only plain text fields get
                // suggestions turned off; for example, a field whose type also carries a flag or
                // is numeric keeps its configuration.
                if (InputType.TYPE_CLASS_TEXT == editText.getInputType()) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
                ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                return;
            }
            default:
                // Any non-zero type only disables the field and leaves focus and the keyboard
                // alone.
                fragment.textField.getEditText().setState(AndesTextfieldState.DISABLED);
                return;
        }
    }

    public ItemManualInputRunnable(ItemManualInputFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}

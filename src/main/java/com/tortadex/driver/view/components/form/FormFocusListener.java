/*
 * Reacts to focus changes on a FormComponentLayout in one of two modes. In mode 0, gaining focus
 * hands focus to the inner EditText and puts the cursor after its text. Any other mode runs the
 * layout's validate when focus is lost, which shows any constraint error on the field.
 */
package com.tortadex.driver.view.components.form;

import android.view.View;
import android.widget.EditText;

public final class FormFocusListener implements View.OnFocusChangeListener {

    public final FormComponentLayout layout;
    public final int mode;


    public FormFocusListener(FormComponentLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                if (hasFocus) {
                    final EditText editText = layout.textField.getEditText();
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                }
                break;
            default:
                if (!hasFocus) {
                    layout.validate();
                }
                break;
        }
    }
}

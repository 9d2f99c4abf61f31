/*
 * Builds the verification-code field. The parent's text field gets a fixed width from a dimension
 * resource and is limited to the configured number of characters. It then gets a
 * dash-per-character hint with hint animation off, plus a text watcher. The count and middle
 * position are kept in public fields, overwritten by each createTextField call.
 */
package com.quanerex.android.registration.core.view.default_step.mapper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tortadex.driver.R;
import com.quanerex.android.registration.core.model.BaseDataComponent;
import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.view.custom.CustomTextField;

public final class VerificationCodeFieldMapper extends SizedTextFieldMapper {

    public Integer maxCharacters;
    public int halfway;

    public VerificationCodeFieldMapper() {
        super(1);
    }

    @Override
    public View createTextField(@NonNull Context context, @NonNull Component component, @NonNull final BaseDataComponent baseComponent) {

        CustomTextField textField = (CustomTextField) super.createTextField(context, component, baseComponent);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.registration_code_verification_field_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        textField.setLayoutParams(params);
        maxCharacters = null;
        if (component.getData() != null && component.getData().getConfigurations() != null) {
            maxCharacters = (Integer) component.getData().getConfigurations().get("characters");
        }
        // A missing or non-positive "characters" falls back to 6. maxCharacters is reset on each
        // call, so an earlier call's count is not kept.
        if (null == maxCharacters || maxCharacters <= 0) {
            maxCharacters = 6;
        }
        // Only even counts get a middle position: 6 gives 3 and 4 gives 2, while 5 gives 0, which
        // the loop below never matches.
        halfway = (maxCharacters % 2 == 0) ? maxCharacters / 2 : 0;
        textField.setMaxCharacters(maxCharacters);
        // one dash per character, with a wider gap after the middle one for longer codes
        StringBuilder hintBuilder = new StringBuilder();
        for (int i = 1; i <= maxCharacters; i++) {
            // Tracing 6 characters: positions 1, 2, 4 and 5 add a dash and one space, position 3
            // adds a dash and three spaces, and position 6 adds a bare dash, so no trailing space
            // is left. With 4 characters the middle is 2, below 3, so every gap is single.
            if (halfway >= 3 && i == halfway) {
                hintBuilder.append("\u2014").append("   ");
            } else if (i == maxCharacters) {
                hintBuilder.append("\u2014");
            } else {
                hintBuilder.append("\u2014").append(" ");
            }
        }
        textField.setHintAnimationEnabled(false);
        textField.setHint(hintBuilder.toString());
        // The watcher is given this mapper, whose public fields hold the values computed above.
        textField.addTextWatcher(new com.google.android.material.textfield.KindTextWatcher(this, 4));

        return textField;
    }

    @Override
    public View createView(@NonNull Context context, @NonNull Component component) {
        return super.createView(context, component);
    }
}

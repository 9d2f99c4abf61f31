package com.quanerex.android.remedy.unified_onboarding.widgets;

import android.view.View;
import android.widget.AdapterView;

import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.UserIdentificationInputModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.UserIdentificationTypeModel;

/**
 * The document type spinner's listener of {@link UserIdentificationInputWidget}: the chosen type
 * becomes the input's selected item (the output reports it), and the number field shows its hint.
 */
public final class IdentificationTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    public final UserIdentificationInputWidget widget;

    public IdentificationTypeSelectedListener(final UserIdentificationInputWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        final UserIdentificationInputModel inputModel = widget.data.inputModel;
        final UserIdentificationTypeModel type = (UserIdentificationTypeModel) inputModel.items.get(position);
        inputModel.selectedItem = type;
        widget.input.textfield.setPlaceholder(type.hint);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
        // The last chosen type stays selected.
    }
}

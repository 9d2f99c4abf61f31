package com.quanerex.android.registration.core.view.values_list.dialog_list;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quanerex.android.registration.core.model.Subvalue;
import com.quanerex.android.registration.core.model.Value;
import com.quanerex.android.registration.core.view.RegistrationPresenter;
import com.quanerex.android.registration.core.view.RegistrationScreen;
import com.quanerex.android.registration.core.view.values_list.ValuesListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog list of a selector's values, from the arguments "values_list", "values_title",
 * "selected_value_id" and "selected_subvalue_id". A value with subvalues is listed once per
 * subvalue ("value, subvalue"); the current choice is checked. A pick reaches the presenter's
 * value selector listener and closes the dialog.
 */
public final class ValuesListMeliDialog extends DialogFragment {

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        final List<Object> values = arguments.getSerializable("values_list") == null
                ? new ArrayList<>() : (List<Object>) arguments.getSerializable("values_list");
        final String selectedValueId = arguments.getString("selected_value_id");
        final String selectedSubvalueId = arguments.getString("selected_subvalue_id");

        final List<Value> rowValues = new ArrayList<>();
        final List<Subvalue> rowSubvalues = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        int checked = -1;
        for (final Object item : values) {
            final Value value = (Value) item;
            final List<Subvalue> subvalues = value.getSubvalues();
            if (subvalues == null || subvalues.isEmpty()) {
                if (value.getId() != null && value.getId().equals(selectedValueId)) {
                    checked = names.size();
                }
                rowValues.add(value);
                rowSubvalues.add(null);
                names.add(value.getName());
            } else {
                for (final Subvalue subvalue : subvalues) {
                    if (value.getId() != null && value.getId().equals(selectedValueId)
                            && subvalue.getId() != null && subvalue.getId().equals(selectedSubvalueId)) {
                        checked = names.size();
                    }
                    rowValues.add(value);
                    rowSubvalues.add(subvalue);
                    names.add(value.getName() + ", " + subvalue.getName());
                }
            }
        }

        return new AlertDialog.Builder(requireContext())
                .setTitle(arguments.getString("values_title"))
                .setSingleChoiceItems(names.toArray(new CharSequence[0]), checked, (dialog, position) -> {
                    final RegistrationPresenter presenter =
                            (RegistrationPresenter) ((RegistrationScreen) requireActivity()).delegate.presenter;
                    final ValuesListListener listener = presenter.valueSelectorListener;
                    if (listener != null) {
                        if (rowSubvalues.get(position) == null) {
                            listener.onValueSelected(rowValues.get(position));
                        } else {
                            listener.onSubvalueSelected(rowValues.get(position), rowSubvalues.get(position));
                        }
                    }
                    dialog.dismiss();
                })
                .create();
    }
}

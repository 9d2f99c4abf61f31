package com.quanerex.android.registration.core.view.values_list.dialog_list;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.registration.core.model.Subvalue;
import com.quanerex.android.registration.core.model.Value;
import com.quanerex.android.registration.core.view.RegistrationPresenter;
import com.quanerex.android.registration.core.view.RegistrationScreen;
import com.quanerex.android.registration.core.view.values_list.ValuesListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog list of a selector's values, from the arguments "values_list", "values_title",
 * "selected_value_id" and "selected_subvalue_id": the values in one list and, beside it, the
 * subvalues of a selected value that has several. The rows' taps (MultiActionClickListener kinds 3
 * and 2) set selectedValue and selectedSubvalue; onSubvalueSelected hands the pick to the
 * presenter's value selector listener and closes the dialog.
 */
public final class ValuesListMeliDialog extends DialogFragment {

    public Value selectedValue;
    public Subvalue selectedSubvalue;
    public RecyclerView valueList;
    public RecyclerView subvalueList;

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        final List<Value> values = arguments.getSerializable("values_list") == null
                ? new ArrayList<>() : (List<Value>) arguments.getSerializable("values_list");
        selectedValue = Value.findValue(values, arguments.getString("selected_value_id"));
        selectedSubvalue = selectedValue == null
                ? null : Subvalue.findSubvalue(selectedValue.getSubvalues(), arguments.getString("selected_subvalue_id"));

        final Context context = requireContext();
        final LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        valueList = new RecyclerView(context);
        valueList.setLayoutManager(new LinearLayoutManager(context));
        valueList.setAdapter(new ValueListAdapter(context, values, selectedValue, this));
        subvalueList = new RecyclerView(context);
        subvalueList.setLayoutManager(new LinearLayoutManager(context));
        if (selectedValue != null && selectedValue.hasMultipleSubvalues()) {
            subvalueList.setAdapter(new SubvalueListAdapter(context, selectedValue.getSubvalues(), selectedSubvalue, this));
        }
        lists.addView(valueList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        lists.addView(subvalueList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        return new AlertDialog.Builder(context)
                .setTitle(arguments.getString("values_title"))
                .setView(lists)
                .create();
    }

    /**
     * The pick is complete: the selected value with its subvalue (or alone, when it has none) goes
     * to the listener, and the dialog closes.
     */
    public void onSubvalueSelected() {
        final RegistrationPresenter presenter =
                (RegistrationPresenter) ((RegistrationScreen) requireActivity()).delegate.presenter;
        final ValuesListListener listener = presenter.valueSelectorListener;
        if (listener != null) {
            if (selectedSubvalue == null) {
                listener.onValueSelected(selectedValue);
            } else {
                listener.onSubvalueSelected(selectedValue, selectedSubvalue);
            }
        }
        dismiss();
    }
}

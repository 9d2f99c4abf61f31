/*
 * Shows a dialog where a mock mode level is picked from a spinner filled with the remedy_levels
 * string array. The spinner's selections are kept in selectedLevel, which starts at 0. The
 * positive button is wired to a DialogClickHandler holding this fragment, and the negative button
 * to a shared listener. callback is either passed to the constructor or, when it is null, resolved
 * in onAttach from the host activity's DebugModeBehaviour.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.tortadex.driver.R;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.remedy.core.activities.DebugModeBehaviour;

public class MockModeLevelsFragment extends AppCompatDialogFragment implements AdapterView.OnItemSelectedListener {
    public static final int DEFAULT_LEVEL = 0;
    /**
     * Spinner position last reported by onItemSelected, which matches an index in remedy_levels;
     * it is 0 until then.
     */
    public int selectedLevel;
    public ManualFlag callback;

    public MockModeLevelsFragment() {
        // Leaves callback null so that onAttach looks it up.
        this(null);
    }

    public MockModeLevelsFragment(ManualFlag manualFlag) {
        this.callback = manualFlag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Recreated by the system, the dialog takes the debug behaviour of its new activity.
        if (callback == null) {
            // The host must be an AbstractActivity; a found behaviour that is not a ManualFlag
            // makes the cast throw.
            callback = (ManualFlag) ((AbstractActivity) context).asWeakBehaviours().findBehaviour(DebugModeBehaviour.class);
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this.selectedLevel = i;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the layout becomes the dialog's own view through
        // setView.
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.remedy_fragment_select_flow_level, null);
        builder.setView(inflate).setTitle(R.string.remedy_select_mock_mode_level).setNegativeButton(R.string.remedy_debug_mode_cancel_button, DialogClickListener.INSTANCE).setPositiveButton(R.string.remedy_debug_mode_accept_button, new DialogClickHandler(this, 0));
        Spinner spinner = (Spinner) inflate.findViewById(R.id.levels_spinner);
        ArrayAdapter<CharSequence> createFromResource = ArrayAdapter.createFromResource(getContext(), R.array.remedy_levels, android.R.layout.simple_spinner_item);
        createFromResource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(createFromResource);
        spinner.setOnItemSelectedListener(this);
        return builder.create();
    }
}

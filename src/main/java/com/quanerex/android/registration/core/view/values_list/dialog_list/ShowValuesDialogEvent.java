package com.quanerex.android.registration.core.view.values_list.dialog_list;

import com.quanerex.android.registration.core.view.values_list.ValuesListEvent;
import com.quanerex.android.registration.core.view.values_list.ValuesListListener;

import java.util.List;

/**
 * Asks the registration screen to show the values in a dialog, with the value and sub-value
 * selected now marked; the chosen value goes to the listener.
 */
public final class ShowValuesDialogEvent extends ValuesListEvent {

    public String selectedValueId;
    public String selectedSubvalueId;

    public ShowValuesDialogEvent(final List values, final ValuesListListener listener, final String captionSelector,
        final String selectedValueId, final String selectedSubvalueId) {
        super(values, listener, captionSelector);
        this.selectedValueId = selectedValueId;
        this.selectedSubvalueId = selectedSubvalueId;
    }
}

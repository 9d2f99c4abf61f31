/*
 * Callback for a values list: one method for choosing a value, another for choosing a subvalue
 * together with a value.
 */
package com.quanerex.android.registration.core.view.values_list;

import com.quanerex.android.registration.core.model.Subvalue;
import com.quanerex.android.registration.core.model.Value;

public interface ValuesListListener
{
    void onValueSelected(final Value value);

    void onSubvalueSelected(final Value value, final Subvalue subvalue);
}

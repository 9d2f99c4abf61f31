package com.quanerex.android.remedy.adapters;

import com.quanerex.android.remedy.dtos.Checkbox;

/**
 * Checkbox listener for remedies.
 *
 */
public interface CheckboxListener {

    /**
     * Listener interface to detect checkbox changes in the adapters.
     *
     * @param item the checkbox that was changed.
     * @see Checkbox
     */
    void onCheckboxChanged(Checkbox item);
}

/*
 * Routes LiveData updates for an ItemManualInputFragment by the type given at construction: 0
 * reads the value as an ErrorResponse and shows its business message, and any other value reads it
 * as a ValidationResponse and passes the formatted address to the presenter. Both branches first
 * reset the text field's accessory.
 */
package com.quanerex.android.remedy.challenges.fragments;

import androidx.lifecycle.Observer;

import com.quanerex.android.remedy.core.dtos.ErrorResponse;
import com.quanerex.android.remedy.dtos.responses.ValidationResponse;

public final class ItemManualInputObserver implements Observer {
    public final int type;
    public final ItemManualInputFragment fragment;

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0: {
                ErrorResponse response = (ErrorResponse) value;
                fragment.textField.setAccesoryToUnmarked();
                fragment.showError(response.getBusinessMessage());
                return;
            }
            default: {
                ValidationResponse response = (ValidationResponse) value;
                fragment.textField.setAccesoryToUnmarked();
                // The response must carry an address, because it is dereferenced without a check.
                String formatted = response.getAddress().getFormatted();
                fragment.presenter.showAddress(formatted);
                return;
            }
        }
    }

    public ItemManualInputObserver(ItemManualInputFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}

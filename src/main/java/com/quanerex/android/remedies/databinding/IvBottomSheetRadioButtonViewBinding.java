/*
 * Wraps a layout whose root is a single RadioButton: bind casts the view to it and getRoot returns
 * it as a RadioButton, so callers need no cast of their own.
 */
package com.quanerex.android.remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;

/** Binding of iv_bottom_sheet_radio_button_view: one value of the bottom sheet. */
public final class IvBottomSheetRadioButtonViewBinding implements ViewBinding {

    public final RadioButton rootView;

    public IvBottomSheetRadioButtonViewBinding(RadioButton rootView) {
        this.rootView = rootView;
    }

    public static IvBottomSheetRadioButtonViewBinding inflate(LayoutInflater inflater) {
        // Inflated detached, each call giving a new button ready to be added to a group.
        return bind(inflater.inflate(R.layout.iv_bottom_sheet_radio_button_view, null, false));
    }

    public static IvBottomSheetRadioButtonViewBinding bind(View view) {
        return new IvBottomSheetRadioButtonViewBinding((RadioButton) view);
    }

    @Override
    public RadioButton getRoot() {
        return this.rootView;
    }
}

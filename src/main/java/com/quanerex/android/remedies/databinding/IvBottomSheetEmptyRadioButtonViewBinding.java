/*
 * Wraps a layout whose root is used as is: bind does no lookup or cast, so any view type is
 * accepted, and getRoot returns it unchanged.
 */
package com.quanerex.android.remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;

/** Binding of iv_bottom_sheet_empty_radio_button_view: the divider after each value. */
public final class IvBottomSheetEmptyRadioButtonViewBinding implements ViewBinding {

    public final View rootView;

    public IvBottomSheetEmptyRadioButtonViewBinding(View rootView) {
        this.rootView = rootView;
    }

    public static IvBottomSheetEmptyRadioButtonViewBinding inflate(LayoutInflater inflater) {
        // Each call inflates a fresh, unattached instance, so a separate divider can be made and
        // added after every value.
        return bind(inflater.inflate(R.layout.iv_bottom_sheet_empty_radio_button_view, null, false));
    }

    public static IvBottomSheetEmptyRadioButtonViewBinding bind(View view) {
        return new IvBottomSheetEmptyRadioButtonViewBinding(view);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}

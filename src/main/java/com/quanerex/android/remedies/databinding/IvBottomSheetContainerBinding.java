/*
 * Wraps the bottom sheet content layout: inflate creates it with no parent, bind looks up the
 * title, radio group and button by id, and the constructor stores them as final fields. getRoot is
 * narrowed to LinearLayout, so callers get the container without a cast.
 */
package com.quanerex.android.remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.andesui.textview.AndesTextView;
import com.tortadex.driver.R;

/**
 * Binding of iv_bottom_sheet_container: the content of the document bottom sheet, a title, the
 * radio group the values are added to and the continue button.
 */
public final class IvBottomSheetContainerBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final AndesTextView ivBottomSheetTitle;

    public final RadioGroup ivBottomSheetRadioGroup;

    public final AndesButton ivBottomSheetButton;

    public IvBottomSheetContainerBinding(LinearLayout rootView, AndesTextView ivBottomSheetTitle,
                                         RadioGroup ivBottomSheetRadioGroup, AndesButton ivBottomSheetButton) {
        this.rootView = rootView;
        this.ivBottomSheetTitle = ivBottomSheetTitle;
        this.ivBottomSheetRadioGroup = ivBottomSheetRadioGroup;
        this.ivBottomSheetButton = ivBottomSheetButton;
    }

    public static IvBottomSheetContainerBinding inflate(LayoutInflater inflater) {
        // Inflated detached (null parent, attachToRoot false), so the caller must add the root to
        // a view tree.
        return bind(inflater.inflate(R.layout.iv_bottom_sheet_container, null, false));
    }

    public static IvBottomSheetContainerBinding bind(View view) {
        // The cast requires the layout's root to be a LinearLayout, or it throws
        // ClassCastException. A missing id leaves that field null.
        return new IvBottomSheetContainerBinding((LinearLayout) view,
            (AndesTextView) view.findViewById(R.id.iv_bottom_sheet_title),
            (RadioGroup) view.findViewById(R.id.iv_bottom_sheet_radio_group),
            (AndesButton) view.findViewById(R.id.iv_bottom_sheet_button));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

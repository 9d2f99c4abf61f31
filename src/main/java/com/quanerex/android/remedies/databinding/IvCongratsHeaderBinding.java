/*
 * Wraps the congrats header view: bind looks up the title and the image container under the given
 * root, and the constructor keeps them with the root as final fields.
 */
package com.quanerex.android.remedies.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.textview.AndesTextView;
import com.tortadex.driver.R;

/**
 * The header of the congrats screen: its title and the container its image is drawn into.
 */
public final class IvCongratsHeaderBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final AndesTextView ivCongratsTitle;

    public final RelativeLayout ivHeaderCongratsImageContainer;

    public IvCongratsHeaderBinding(LinearLayout rootView, AndesTextView ivCongratsTitle,
                                   RelativeLayout ivHeaderCongratsImageContainer) {
        this.rootView = rootView;
        this.ivCongratsTitle = ivCongratsTitle;
        this.ivHeaderCongratsImageContainer = ivHeaderCongratsImageContainer;
    }

    /**
     * There is no inflate here, so the view must already exist. Its root must be a LinearLayout or
     * the cast throws ClassCastException, and a missing id leaves that field null.
     */
    public static IvCongratsHeaderBinding bind(View view) {
        return new IvCongratsHeaderBinding((LinearLayout) view,
            (AndesTextView) view.findViewById(R.id.iv_congrats_title),
            (RelativeLayout) view.findViewById(R.id.iv_header_congrats_image_container));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

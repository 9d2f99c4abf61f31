/*
 * Binds a header whose root LinearLayout must contain an image button and a title text view. bind
 * looks up both children and builds the binding with variant 0. If either child is absent, bind
 * throws with the resource name of the first one missing. The header layout is the root itself.
 */
package com.quanerex.android.remedies.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;
import com.quanerex.android.andesui.textview.AndesTextView;

public final class HeaderTitleBinding implements ViewBinding {

    /**
     * Only bind creates instances here, and it always passes 0. The constructor accepts any int.
     */
    public final int variant;

    public final LinearLayout rootView;

    public final LinearLayout headerLayout;

    public final AndesTextView titleView;

    public static HeaderTitleBinding bind(View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        // Holds the ID to report on failure. It starts at the image button and moves to the title
        // only after the button is found, so the message names the first child that is absent.
        int missingId = R.id.iv_header_image;
        // The image button is only checked for presence; it is not stored in the binding.
        if (((ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_header_image)) != null) {
            missingId = R.id.iv_header_title;
            AndesTextView andesTextView = (AndesTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_header_title);
            if (andesTextView != null) {
                return new HeaderTitleBinding(linearLayout, linearLayout, andesTextView, 0);
            }
        }
        // If iv_header_image is absent, the exception names that ID even when the title is missing
        // too. getResourceName gives the full package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    // Every variant uses the same root layout.
    @Override
    public final View getRoot() {
        int variant = this.variant;
        LinearLayout linearLayout = this.rootView;
        switch (variant) {
            case 0:
                switch (variant) {
                    case 0:
                        break;
                    default:
                        break;
                }
                return linearLayout;
            default:
                switch (variant) {
                    case 0:
                        break;
                    default:
                        break;
                }
                return linearLayout;
        }
    }

    /**
     * bind passes the same LinearLayout for rootView and headerLayout.
     */
    public HeaderTitleBinding(LinearLayout rootView, LinearLayout headerLayout, AndesTextView titleView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
    }
}

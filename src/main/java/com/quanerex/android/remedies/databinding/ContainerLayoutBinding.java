/*
 * View binding for the check-step layout. inflate inflates the layout with no parent and passes
 * the result to bind, which wraps the single RelativeLayout root.
 */
package com.quanerex.android.remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;

public final class ContainerLayoutBinding implements ViewBinding {

    /**
     * Same object as container, because bind passes one view for both fields.
     */
    public final RelativeLayout rootView;

    public final RelativeLayout container;

    public ContainerLayoutBinding(RelativeLayout rootView, RelativeLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    public static ContainerLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated view comes back detached, so the
        // caller must add it to a parent or window.
        return bind(inflater.inflate(R.layout.iv_activity_check_step, null, false));
    }

    /** The layout's root is the container itself (iv_check_step_activity_root). */
    public static ContainerLayoutBinding bind(View view) {
        // A root that is not a RelativeLayout throws ClassCastException here.
        return new ContainerLayoutBinding((RelativeLayout) view, (RelativeLayout) view);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

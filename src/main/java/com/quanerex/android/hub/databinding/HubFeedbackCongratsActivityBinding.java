/*
 * Inflates hub_feedback_congrats_activity without a parent, looks up secondaryLayout in it once
 * and hands both views to the constructor.
 */
package com.quanerex.android.hub.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;

/**
 * Binding for hub_feedback_congrats_activity: the layout the congrats feedback screen is added to.
 */
public final class HubFeedbackCongratsActivityBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout secondaryLayout;

    public HubFeedbackCongratsActivityBinding(FrameLayout root, FrameLayout secondaryLayout) {
        this.root = root;
        this.secondaryLayout = secondaryLayout;
    }

    public static HubFeedbackCongratsActivityBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the layout attributes on the root element are ignored until
        // it is attached.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.hub_feedback_congrats_activity, null, false);
        // secondaryLayout holds null if the inflated layout has no view with that id.
        return new HubFeedbackCongratsActivityBinding(root, root.findViewById(R.id.secondaryLayout));
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.root;
    }
}

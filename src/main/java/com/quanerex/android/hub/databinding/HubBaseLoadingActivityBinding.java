package com.quanerex.android.hub.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;

/**
 * Binding for hub_base_loading_activity: the full-screen container the loading and error views of
 * the registration hub are shown in.
 */
public final class HubBaseLoadingActivityBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout baseLoadingActivityContainer;

    public HubBaseLoadingActivityBinding(FrameLayout root, FrameLayout baseLoadingActivityContainer) {
        this.root = root;
        this.baseLoadingActivityContainer = baseLoadingActivityContainer;
    }

    public static HubBaseLoadingActivityBinding bind(View view) {
        FrameLayout root = (FrameLayout) view;
        return new HubBaseLoadingActivityBinding(root, root.findViewById(R.id.baseLoadingActivityContainer));
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.root;
    }
}

/*
 * Holds typed references to the congrats layout's root, the included header's own binding and the
 * subtitle view, all looked up once when bound. The activity inflates it, sets its root as content
 * and colours that root.
 */
package com.quanerex.android.remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.textview.AndesTextView;
import com.tortadex.driver.R;

/**
 * Binding of iv_activity_congrats: the header (title and image), the subtitle, and the root whose
 * background the status colours.
 */
public final class ActivityCongratsBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final IvCongratsHeaderBinding ivCongratsHeader;

    public final AndesTextView ivCongratsSubtitle;

    public ActivityCongratsBinding(RelativeLayout rootView, IvCongratsHeaderBinding ivCongratsHeader,
                                   AndesTextView ivCongratsSubtitle) {
        this.rootView = rootView;
        this.ivCongratsHeader = ivCongratsHeader;
        this.ivCongratsSubtitle = ivCongratsSubtitle;
    }

    public static ActivityCongratsBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached; the caller puts the root on
        // screen, as setContentView(binding.root) does in the activity.
        return bind(inflater.inflate(R.layout.iv_activity_congrats, null, false));
    }

    public static ActivityCongratsBinding bind(View view) {
        // The view must be the layout's root RelativeLayout, or the cast throws; the header is
        // found by the include's id and wrapped in its own binding class.
        return new ActivityCongratsBinding((RelativeLayout) view,
            IvCongratsHeaderBinding.bind(view.findViewById(R.id.iv_congrats_header)),
            (AndesTextView) view.findViewById(R.id.iv_congrats_subtitle));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

/*
 * Holds typed references to the landing layout's root, the included header's binding, the message
 * text and the image container, all looked up once when bound. The landing activity inflates it
 * and sets its root as content.
 */
package com.quanerex.android.remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.textview.AndesTextView;
import com.tortadex.driver.R;

/**
 * Binding of iv_activity_landing: the header with the title, the description and the container
 * the landing image is drawn into.
 */
public final class ActivityLandingBinding implements ViewBinding {

    public final RelativeLayout rootView;

    /**
     * Found by the include's id iv_landing_header and wrapped in the header's own binding.
     */
    public final HeaderTitleBinding headerInclude;

    /**
     * The message is looked up by the id iv_landing_message.
     */
    public final AndesTextView messageText;

    public final RelativeLayout ivLandingImageContainer;

    public ActivityLandingBinding(RelativeLayout rootView, HeaderTitleBinding headerInclude,
                                  AndesTextView messageText, RelativeLayout ivLandingImageContainer) {
        this.rootView = rootView;
        this.headerInclude = headerInclude;
        this.messageText = messageText;
        this.ivLandingImageContainer = ivLandingImageContainer;
    }

    public static ActivityLandingBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached; the caller puts the root on
        // screen with setContentView.
        return bind(inflater.inflate(R.layout.iv_activity_landing, null, false));
    }

    public static ActivityLandingBinding bind(View view) {
        // The view must be the layout's root RelativeLayout, or the cast throws; the image
        // container must also be a RelativeLayout.
        return new ActivityLandingBinding((RelativeLayout) view,
            HeaderTitleBinding.bind(view.findViewById(R.id.iv_landing_header)),
            (AndesTextView) view.findViewById(R.id.iv_landing_message),
            (RelativeLayout) view.findViewById(R.id.iv_landing_image_container));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

package com.quanerex.android.ui.legacy.widgets.image;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

/**
 * Waits for an image page's first layout, so its size is known, then loads the page's url into its
 * image view, resized to the page and rotated as the image says; it listens only once.
 */
@Deprecated
class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final MLImageFragment fragment;
    private final LinearLayout root;

    ImageLayoutListener(final MLImageFragment fragment, final LinearLayout root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public void onGlobalLayout() {
        // Not measured yet: wait for the next layout.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (!TextUtils.isEmpty(fragment.url)) {
            new FrescoImageController(Uri.parse(fragment.url), fragment.imageView, null,
                    new ResizeOptions(root.getWidth(), root.getHeight()), RotationOptions.autoRotate());
        }
    }
}

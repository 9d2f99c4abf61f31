package com.quanerex.android.ui.legacy.widgets.image;

import android.content.Context;

import com.facebook.drawee.drawable.ScalingUtils;
import com.quanerex.notificationcenter.mvp.view.MLImageView;

/**
 * An image with a scaling the plain scale types lack, set in {@link #customScaleType} and applied
 * when the view is laid out.
 */
@Deprecated
class CustomScaleImageView extends MLImageView {

    enum CustomScaleType {
        /** The image's height fills the view's; its width keeps the aspect ratio, centred and cut at the sides. */
        FIT_HEIGHT_CROP_WIDTH
    }

    public CustomScaleType customScaleType;

    CustomScaleImageView(final Context context) {
        super(context);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (customScaleType == CustomScaleType.FIT_HEIGHT_CROP_WIDTH) {
            getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_Y);
        }
    }
}

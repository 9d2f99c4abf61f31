/*
 * Picture view whose height always follows its width at a fixed ratio of 3.14, ignoring the
 * parent's height constraint.
 */
package com.quanerex.notificationcenter.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.facebook.drawee.view.SimpleDraweeView;

@Keep
public class NotifCenterDealsImageView extends SimpleDraweeView {

    private static final double ASPECT_RATIO = 3.14d;

    public NotifCenterDealsImageView(Context context) {
        this(context, null);
    }

    public NotifCenterDealsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotifCenterDealsImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    // overriden method

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates, so a width of 1000 gives a height of 318, and a zero width gives
        // zero.
        int measuredHeight = (int) (measuredWidth / ASPECT_RATIO);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}

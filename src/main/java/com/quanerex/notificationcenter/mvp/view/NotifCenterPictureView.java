/*
 * Drawee image view that paints an optional foreground drawable, such as a ripple, over the image
 * and can lock its height to its width. The foreground comes from a styled attribute or from the
 * setters. The view becomes the foreground's callback, feeds it state changes, and sizes it to the
 * view in onMeasure and onSizeChanged, so it tracks presses and covers the whole view.
 */
package com.quanerex.notificationcenter.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public final class NotifCenterPictureView extends SimpleDraweeView {

    private static final double ASPECT_RATIO = 3.14d;

    public Drawable foregroundDrawable;
    /**
     * When true, the height becomes the width divided by 3.14, so a 628-pixel width gives 200.
     */
    public final boolean squareRatio;

    public NotifCenterPictureView(Context context) {
        this(context, null);
    }

    public NotifCenterPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, com.tortadex.driver.R.styleable.NotifCenterPictureView);
        Drawable foreground = a.getDrawable(1);
        if (foreground != null) {
            setForegroundRipple(foreground);
        }
        squareRatio = a.getBoolean(0, false);
        // Setting even a null click listener makes the view clickable, so it receives the pressed
        // states the foreground reacts to.
        setOnClickListener(null);
        a.recycle();
    }
    
    // overriden methods

    @Override
    public final void draw(final Canvas canvas) {
        // The image is drawn first so the foreground lies on top of it.
        super.draw(canvas);
        final Drawable foreground = foregroundDrawable;
        if (foreground != null) {
            foreground.draw(canvas);
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();

        if (foregroundDrawable != null && foregroundDrawable.isStateful()) {
            foregroundDrawable.setState(getDrawableState());
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foregroundDrawable != null) {
            foregroundDrawable.jumpToCurrentState();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (squareRatio) {
            final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(measuredWidth, (int) (measuredWidth / ASPECT_RATIO));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        if (foregroundDrawable != null) {
            // This must be after the call to onMeasure which calls setMeasuredDimension
            foregroundDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            invalidate();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (foregroundDrawable != null) {
            foregroundDrawable.setBounds(0, 0, w, h);
            invalidate();
        }
    }

    @Override
    public final boolean verifyDrawable(Drawable drawable) {
        // Lets the foreground's own invalidations and animation scheduling reach this view.
        return super.verifyDrawable(drawable) || drawable.equals(foregroundDrawable);
    }

    public void setForegroundResource(int resId) {
        setForegroundRipple(getContext().getResources().getDrawable(resId));
    }

    public void setForegroundRipple(final Drawable drawable) {
        // Expects a non-null drawable, since it is dereferenced first; passing the same drawable
        // again does nothing.
        if (drawable.equals(foregroundDrawable)) {
            return;
        }

        if (foregroundDrawable != null) {
            // Detaching the old drawable stops its callbacks and scheduled frames from reaching
            // this view.
            foregroundDrawable.setCallback(null);
            unscheduleDrawable(foregroundDrawable);
        }

        foregroundDrawable = drawable;
        drawable.setCallback(this);

        if (drawable.isStateful()) {
            drawable.setState(getDrawableState());
        }

        // The layout pass runs onMeasure, which sets the new drawable's bounds.
        requestLayout();
        invalidate();
    }
}

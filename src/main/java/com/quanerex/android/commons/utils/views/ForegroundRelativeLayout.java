/*
 * Draws up to two extra drawables, a back one and then a front one, over a RelativeLayout's
 * content. Both are painted after super.draw, so they sit above the children. Each setter attaches
 * its drawable as a callback client and syncs its state with the view. drawableStateChanged,
 * jumpDrawablesToCurrentState and onTouchEvent forward state, animation jumps and touch hotspots
 * to both drawables. onSizeChanged only raises a flag, and draw recomputes the bounds from it,
 * inset by the background's nine-patch padding when present. In edit mode the constructor and
 * every override fall back to plain RelativeLayout behaviour.
 */
package com.quanerex.android.commons.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tortadex.driver.R;

public class ForegroundRelativeLayout extends RelativeLayout {

    /**
     * Filled from the background's nine-patch in the constructor and used as insets for both
     * drawables' bounds.
     */
    public final Rect padding = new Rect();
    public boolean hasNinePatchPadding;
    /**
     * Set by onSizeChanged and cleared in draw once the bounds have been updated for the new size.
     */
    public boolean sizeChanged;
    public Drawable foregroundBack;
    public Drawable foregroundFront;

    public ForegroundRelativeLayout(final Context context) {
        super(context);
    }

    public ForegroundRelativeLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // In edit mode the styled attributes and nine-patch padding are skipped, so no foregrounds
        // are set.
        if (isInEditMode()) {
            return;
        }

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ForegroundRelativeLayout,
                defStyle, 0);

        // Read by index: 0 gives the back drawable and 1 the front.
        final Drawable back = a.getDrawable(0);
        final Drawable front = a.getDrawable(1);

        if (getBackground() instanceof NinePatchDrawable) {
            final NinePatchDrawable patchDrawable = (NinePatchDrawable) getBackground();

            // getPadding returns true only when the nine-patch defines padding, and only then are
            // the insets applied later.
            if (patchDrawable.getPadding(padding)) {
                hasNinePatchPadding = true;
            }
        }

        if (back != null) {
            setForegroundBack(back);
        }

        if (front != null) {
            setForegroundFront(front);
        }

        // Recycling hands the TypedArray back for reuse, so it must not be read after this.
        a.recycle();
    }

    public Drawable getForegroundBack() {
        return foregroundBack;
    }

    public Drawable getForegroundFront() {
        return foregroundFront;
    }

    public void setForegroundBack(final Drawable drawable) {
        // Setting the same drawable again does nothing. Otherwise the old one is detached and its
        // scheduled frames are cancelled, so it no longer drives this view.
        if (foregroundBack != drawable) {
            if (foregroundBack != null) {
                foregroundBack.setCallback(null);
                unscheduleDrawable(foregroundBack);
            }

            this.foregroundBack = drawable;

            if (drawable == null) {
                // Drawing may be disabled only when the front is also null. ViewGroups default to
                // willNotDraw, which would skip draw and hide the foregrounds.
                setWillNotDraw(foregroundFront == null);

            } else {
                setWillNotDraw(false);
                // Becoming the callback lets the drawable request redraws and schedule animation
                // frames on this view.
                drawable.setCallback(this);

                if (drawable.isStateful()) {
                    // Applies the current pressed, focused and similar states at once instead of
                    // waiting for the next state change.
                    drawable.setState(getDrawableState());
                }
            }

            // Requests a new layout and then a redraw so the change shows.
            requestLayout();

            invalidate();
        }
    }

    public void setForegroundFront(final Drawable drawable) {
        // Mirrors setForegroundBack for the front drawable. Here drawing is disabled only when the
        // back is also null.
        if (foregroundFront != drawable) {
            if (foregroundFront != null) {
                foregroundFront.setCallback(null);
                unscheduleDrawable(foregroundFront);
            }

            this.foregroundFront = drawable;

            if (drawable == null) {
                setWillNotDraw(foregroundBack == null);

            } else {
                setWillNotDraw(false);
                drawable.setCallback(this);

                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
            }

            requestLayout();

            invalidate();
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();

        if (isInEditMode()) {
            return;
        }

        // Only stateful drawables are updated, each with the view's current drawable state.
        if (foregroundBack != null && foregroundBack.isStateful()) {
            foregroundBack.setState(getDrawableState());
        }

        if (foregroundFront != null && foregroundFront.isStateful()) {
            foregroundFront.setState(getDrawableState());
        }
    }

    @Override
    public final boolean verifyDrawable(final Drawable drawable) {
        if (isInEditMode()) {
            return super.verifyDrawable(drawable);
        }

        // Claiming both foregrounds lets their invalidation and scheduling calls reach this view.
        // Without this, animated foregrounds would not redraw.
        return super.verifyDrawable(drawable) || drawable == foregroundBack || drawable == foregroundFront;
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        if (isInEditMode()) {
            return;
        }

        // Bounds are not set here; draw picks up the flag on its next run.
        sizeChanged = true;
    }

    @Override
    public final void draw(final Canvas canvas) {
        super.draw(canvas);

        if (isInEditMode()) {
            return;
        }

        // Read once up front because the back branch clears sizeChanged. Without this local copy,
        // the front would miss the new bounds.
        final boolean checkSize = sizeChanged;

        if (foregroundBack != null) {
            if (checkSize) {
                sizeChanged = false;

                final int width = getRight() - getLeft();
                final int height = getBottom() - getTop();

                if (hasNinePatchPadding) {
                    // The insets come from the nine-patch padding. For example, a 200x100 view
                    // with 10px of padding on each side gives bounds from 10,10 to 190,90.
                    foregroundBack.setBounds(padding.left, padding.top, width - padding.right, height - padding.bottom);

                } else {
                    foregroundBack.setBounds(0, 0, width, height);
                }
            }

            // Drawn after the children and before the front drawable, so the front ends up on top.
            foregroundBack.draw(canvas);
        }

        if (foregroundFront != null) {
            if (checkSize) {
                // Cleared here as well for the case where no back drawable is set.
                sizeChanged = false;

                final int width = getRight() - getLeft();
                final int height = getBottom() - getTop();

                if (hasNinePatchPadding) {
                    foregroundFront.setBounds(padding.left,
                            padding.top,
                            width - padding.right,
                            height - padding.bottom);

                } else {
                    foregroundFront.setBounds(0, 0, width, height);
                }
            }

            foregroundFront.draw(canvas);
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();

        if (isInEditMode()) {
            return;
        }

        if (foregroundBack != null) {
            // Ends any running state transition so the foreground matches the current state
            // immediately.
            foregroundBack.jumpToCurrentState();
        }

        if (foregroundFront != null) {
            foregroundFront.jumpToCurrentState();
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        if (!isInEditMode()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (foregroundBack != null) {
                        // On press, the touch point becomes the hotspot for both drawables, and
                        // ripple-style drawables use it as their origin.
                        foregroundBack.setHotspot(event.getX(), event.getY());
                    }

                    if (foregroundFront != null) {
                        foregroundFront.setHotspot(event.getX(), event.getY());
                    }

                    break;

                default:
                    break;
            }
        }

        // RelativeLayout still decides the result, and the hotspot update never consumes the
        // event.
        return super.onTouchEvent(event);
    }
}

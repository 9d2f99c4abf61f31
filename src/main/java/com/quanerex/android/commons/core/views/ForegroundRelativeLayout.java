package com.quanerex.android.commons.core.views;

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

/**
 * {@link RelativeLayout} that draws two different foreground drawables.
 * One is drawn on the background and another one on the
 * foreground, above the other elements' drawing. This is helpful when changing
 * the view state, for example, when a view is clicked or when the view is checked.
 *
 * @deprecated Marked for removal since 30.
 */
@Deprecated(forRemoval = true, since = "30")
public class ForegroundRelativeLayout extends RelativeLayout {

    /**
     * foreground to be drawed on the background
     */
    public Drawable foregroundBack;

    /**
     * foreground to be drawed above the other elements
     */
    public Drawable foregroundFront;

    /**
     * Padding of the nine-patch background
     */
    public final Rect padding = new Rect();

    /**
     * Whether the foreground bounds must be recomputed on the next draw
     */
    public boolean needsBoundsUpdate;

    /**
     * Has foreground content padding
     */
    public boolean hasPadding;

    /**
     * The constructor used when creating instances in java.
     *
     * @param context environment where the view is running
     */
    public ForegroundRelativeLayout(Context context) {
        super(context);
    }

    /**
     * The constructor used when inflating the view from XML.
     *
     * @param context environment where the view is running
     * @param attrs   the XML attributes of the view
     */
    public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor that reads the foregrounds from the given XML attributes.
     * Attributes are parsed and prepared for the draw method to be able to
     * draw the foregrounds specified in those XML attributes.
     *
     * @param context  environment where the view is running
     * @param attrs    the XML attributes of the view
     * @param defStyle default style attribute
     */
    public ForegroundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In edit mode attribute parsing is skipped, so both foregrounds stay null in layout
        // previews.
        if (isInEditMode()) {
            return;
        }

        // Index 0 of the styled attributes is read as the back foreground and index 1 as the front
        // one.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ForegroundRelativeLayout, defStyle, 0);
        Drawable foregroundBack = styledAttrs.getDrawable(0);
        Drawable foregroundFront = styledAttrs.getDrawable(1);

        // Padding is read only from a nine-patch background present at construction. A background
        // set later leaves padding and hasPadding as they were.
        if (getBackground() instanceof NinePatchDrawable) {
            hasPadding = ((NinePatchDrawable) getBackground()).getPadding(padding);
        }

        // The setters are called only for drawables that are present, so a missing attribute
        // leaves willNotDraw at its default.
        if (foregroundBack != null) {
            setForegroundBack(foregroundBack);
        }

        if (foregroundFront != null) {
            setForegroundFront(foregroundFront);
        }

        // The TypedArray must be recycled once both drawables are read and not used afterwards.
        styledAttrs.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!isInEditMode() && foregroundBack != null) {
            if (needsBoundsUpdate) {
                int width = getRight() - getLeft();
                int height = getBottom() - getTop();
                // Example: a 200x100 view with nine-patch padding of 10, 5, 10, 5 gives bounds
                // (10, 5, 190, 95).
                if (hasPadding) {
                    foregroundBack.setBounds(padding.left, padding.top, width - padding.right, height - padding.bottom);
                } else {
                    foregroundBack.setBounds(0, 0, width, height);
                }
            }
            foregroundBack.draw(canvas);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The back foreground is drawn in dispatchDraw, under the children. The front one is drawn
        // after super.draw, so it paints over the children and the back one.
        super.draw(canvas);

        if (isInEditMode()) {
            return;
        }

        // The flag is cleared only here, after dispatchDraw has given the back foreground new
        // bounds in the same pass.
        boolean updateBounds = needsBoundsUpdate;
        needsBoundsUpdate = false;

        if (foregroundFront != null) {
            if (updateBounds) {
                int width = getRight() - getLeft();
                int height = getBottom() - getTop();
                if (hasPadding) {
                    foregroundFront.setBounds(padding.left, padding.top, width - padding.right, height - padding.bottom);
                } else {
                    foregroundFront.setBounds(0, 0, width, height);
                }
            }
            foregroundFront.draw(canvas);
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();

        if (isInEditMode()) {
            return;
        }

        // A foreground follows the view's drawable state only when it reports itself stateful.
        if (foregroundBack != null && foregroundBack.isStateful()) {
            foregroundBack.setState(getDrawableState());
        }

        if (foregroundFront != null && foregroundFront.isStateful()) {
            foregroundFront.setState(getDrawableState());
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();

        if (isInEditMode()) {
            return;
        }

        // Any pending state animation is skipped, so both foregrounds show the current state at
        // once.
        if (foregroundBack != null) {
            foregroundBack.jumpToCurrentState();
        }

        if (foregroundFront != null) {
            foregroundFront.jumpToCurrentState();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (isInEditMode()) {
            return;
        }

        // Bounds are not set here; the next draw recomputes them. Before the first size change the
        // flag is false unless a foreground was set, and bounds stay as the drawable had them.
        needsBoundsUpdate = true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (isInEditMode()) {
            return super.onTouchEvent(motionEvent);
        }

        // Only the down event moves the hotspot, so hotspot-aware foregrounds start from where the
        // touch began. Click handling still goes to super.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (foregroundBack != null) {
                foregroundBack.setHotspot(motionEvent.getX(), motionEvent.getY());
            }

            if (foregroundFront != null) {
                foregroundFront.setHotspot(motionEvent.getX(), motionEvent.getY());
            }

        }

        return super.onTouchEvent(motionEvent);
    }

    /**
     * Sets a new foreground to be drawed on the background.
     *
     * @param foregroundBack Drawable to be drawed on the background
     */
    public void setForegroundBack(Drawable foregroundBack) {
        // Setting the same instance again is a no-op, with no relayout or invalidate.
        if (this.foregroundBack != foregroundBack) {
            // The old drawable's callback is detached and its scheduled frames are removed, so it
            // no longer invalidates this view.
            if (this.foregroundBack != null) {
                this.foregroundBack.setCallback(null);
                unscheduleDrawable(this.foregroundBack);
            }

            this.foregroundBack = foregroundBack;

            if (foregroundBack == null) {
                setWillNotDraw(foregroundFront == null);
            } else {
                setWillNotDraw(false);
                // The view becomes the callback so invalidations and scheduled frames reach it.
                // verifyDrawable must accept the drawable for this to work.
                foregroundBack.setCallback(this);
                if (foregroundBack.isStateful()) {
                    foregroundBack.setState(getDrawableState());
                }
            }

            needsBoundsUpdate = true;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Sets a new foreground to be drawed above the other elements.
     *
     * @param foregroundFront Drawable to be drawed on the front
     */
    public void setForegroundFront(Drawable foregroundFront) {
        // This follows the same rules as setForegroundBack.
        if (this.foregroundFront != foregroundFront) {
            if (this.foregroundFront != null) {
                this.foregroundFront.setCallback(null);
                unscheduleDrawable(this.foregroundFront);
            }

            this.foregroundFront = foregroundFront;

            if (foregroundFront == null) {
                setWillNotDraw(foregroundBack == null);
            } else {
                setWillNotDraw(false);
                foregroundFront.setCallback(this);
                if (foregroundFront.isStateful()) {
                    foregroundFront.setState(getDrawableState());
                }
            }

            needsBoundsUpdate = true;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Gets the current foreground drawable on the background.
     *
     * @return Drawable that is drawed on the background
     */
    public Drawable getForegroundBack() {
        return foregroundBack;
    }

    /**
     * Gets the current foreground drawable on the top of the other elements.
     *
     * @return Drawable that is drawed above the other elements
     */
    public Drawable getForegroundFront() {
        return foregroundFront;
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {

        if (isInEditMode()) {
            return super.verifyDrawable(who);
        }

        // Accepting both foregrounds lets their invalidate and animation callbacks through. In
        // edit mode only the default check applies.
        return super.verifyDrawable(who) || (who == foregroundBack) || (who == foregroundFront);
    }
}

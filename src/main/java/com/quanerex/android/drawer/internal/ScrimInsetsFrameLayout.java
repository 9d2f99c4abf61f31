/*
 * Draws a scrim drawable, read from the insetForeground attribute, over the four inset bands
 * around the content. A window-insets listener set in the constructor supplies the insets
 * rectangle. Until both insets and scrim are non-null, only the normal content is drawn. The
 * drawable's callback is bound only while the view is attached.
 */
package com.quanerex.android.drawer.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.tortadex.driver.R;

/**
 * FrameLayout that draws a scrim drawable over its insets.
 */
public final class ScrimInsetsFrameLayout extends FrameLayout {

    /**
     * Reused for each of the four bands, so draw allocates no Rect per frame.
     */
    public final Rect scrimBounds = new Rect();
    public Drawable scrim;
    public Rect insets;

    public ScrimInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // insetForeground is the only requested attribute, so it is read back at index 0.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{R.attr.insetForeground},
                defStyle, 0);
        this.scrim = attributes.getDrawable(0);
        attributes.recycle();
        setWillNotDraw(true);
        ViewCompat.setOnApplyWindowInsetsListener(this, new ScrimInsetsListener(this));
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (insets != null && scrim != null) {
            int sc = canvas.save();
            // Shifting by the scroll offset keeps the bands on the visible area when the layout is
            // scrolled.
            canvas.translate(getScrollX(), getScrollY());
            scrimBounds.set(0, 0, width, insets.top);
            scrim.setBounds(scrimBounds);
            scrim.draw(canvas);

            scrimBounds.set(0, height - insets.bottom, width, height);
            scrim.setBounds(scrimBounds);
            scrim.draw(canvas);

            // The side bands span only between the top and bottom bands, so corners are not drawn
            // twice; with height 1920, top 63 and bottom 126 they cover y 63 to 1794.
            scrimBounds.set(0, insets.top, insets.left, height - insets.bottom);
            scrim.setBounds(scrimBounds);
            scrim.draw(canvas);

            scrimBounds.set(width - insets.right, insets.top, width, height - insets.bottom);
            scrim.setBounds(scrimBounds);
            scrim.draw(canvas);
            canvas.restoreToCount(sc);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrim != null) {
            scrim.setCallback(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrim != null) {
            scrim.setCallback(null);
        }
    }

}

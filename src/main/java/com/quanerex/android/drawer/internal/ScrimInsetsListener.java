/*
 * Copies the system bar insets into a ScrimInsetsFrameLayout's insets rectangle and turns the
 * layout's drawing on only when there is an inset to cover and a scrim to draw it with.
 */
package com.quanerex.android.drawer.internal;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a scrim layout's insets: stores the system window insets, draws the scrim only while
 * there are any, and redraws.
 */
public final class ScrimInsetsListener implements OnApplyWindowInsetsListener {

    private final ScrimInsetsFrameLayout layout;

    public ScrimInsetsListener(final ScrimInsetsFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        final androidx.core.graphics.Insets system = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The rectangle is created on the first pass and reused afterwards.
        if (layout.insets == null) {
            layout.insets = new Rect();
        }
        layout.insets.set(system.left, system.top, system.right, system.bottom);
        // Drawing is skipped when all insets are zero or there is no scrim; a top inset of 24 with
        // a scrim set turns drawing on.
        layout.setWillNotDraw(system.equals(androidx.core.graphics.Insets.NONE) || layout.scrim == null);
        ViewCompat.postInvalidateOnAnimation(layout);
        // The insets are returned unchanged, so they are not consumed and children still receive
        // them.
        return insets;
    }
}

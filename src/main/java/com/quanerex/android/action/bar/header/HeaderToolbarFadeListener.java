/*
 * Shows or hides the toolbar's text views as the app bar scrolls. On each offset change, it
 * compares the scrolled distance with 70% of the app bar height above the toolbar. Past that point
 * it animates the texts to full alpha, and below it back to zero. textFaded records the current
 * state, so an animation starts only when the threshold is crossed. The static helper also does
 * the first, unanimated hide.
 */
package com.quanerex.android.action.bar.header;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public final class HeaderToolbarFadeListener implements AppBarLayout.OnOffsetChangedListener {

    public final Toolbar toolbar;

    /**
     * True after the texts were raised to full alpha, false after they were lowered.
     */
    public boolean textFaded;

    public HeaderToolbarFadeListener(final Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        final int absVerticalOffset = Math.abs(verticalOffset);
        final float appBarHeight = appBarLayout.getHeight();
        final float toolbarHeight = toolbar.getHeight();
        final float collapsibleHeight = appBarHeight - toolbarHeight;
        // The toolbar texts fade in once less than 30% of the collapsible height is left.
        final int fadeOutScrollY = (int) (collapsibleHeight - (0.3f * collapsibleHeight));
        if (absVerticalOffset >= fadeOutScrollY) {
            if (textFaded == false) {
                setTextViewsAlpha(toolbar, 1.0f, true);
                textFaded = true;
            }
        } else if (textFaded) {
            setTextViewsAlpha(toolbar, 0.0f, true);
            textFaded = false;
        }
    }

    public static void setTextViewsAlpha(final Toolbar toolbar, final float alpha,
            final boolean animate) {
        final int childCount = toolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = toolbar.getChildAt(i);
            // Only direct TextView children are changed; every other child of the toolbar keeps
            // its alpha.
            if (view instanceof TextView) {
                if (animate) {
                    view.animate().alpha(alpha).start();
                } else {
                    view.setAlpha(alpha);
                }
            }
        }
    }
}

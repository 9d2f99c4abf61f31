/*
 * Turns a vertical scroll position into one of three looks that subclasses define: expanded,
 * partial progress or collapsed. updateForScroll picks the look from the scroll position, the
 * content's maximum scroll offset and the fixed scrollLimit, and calls the matching hook.
 */
package com.quanerex.android.registration.core.view.custom.toolbar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.annotation.KeepName;
import com.tortadex.driver.R;

@KeepName
public abstract class ScrollDecorator {

    public final Toolbar toolbar;

    public final float scrollLimit;

    public TextView titleView;

    public ScrollDecorator(@NonNull final Toolbar toolbar, final float scrollLimit) {
        this.toolbar = toolbar;
        this.scrollLimit = scrollLimit;
    }

    public final void updateForScroll(final float scrollY, final float totalScrollOffset) {
        final float maxScrollOffset = totalScrollOffset < 0 ? 0 : totalScrollOffset;
        // Content that can scroll no further than scrollLimit stays expanded; a negative offset is
        // clamped to 0 first, so it also lands here when scrollLimit is not negative.
        if (maxScrollOffset <= scrollLimit) {
            // The scroll is not big enough to animate
            applyExpandedState();
        } else if (scrollY < scrollLimit) {
            // The transparency will be between the base and the final
            final float scrollPortion = scrollY <= 0 ? 0 : scrollY / scrollLimit;
            applyProgress(scrollPortion);
        } else {
            if (titleView == null) {
                titleView = toolbar.findViewById(R.id.registration_toolbar_title);
            }
            final boolean isTitleVisible = titleView != null && titleView.getVisibility() == View.VISIBLE;

            // Once the title view is visible, later scrolls past the limit skip the collapsed
            // hook; with no title view found, the hook runs on every such scroll.
            if (!isTitleVisible) {
                applyCollapsedState();
            }
        }
    }

    public abstract void applyExpandedState();

    public abstract void applyProgress(float fraction);

    public abstract void applyCollapsedState();
}

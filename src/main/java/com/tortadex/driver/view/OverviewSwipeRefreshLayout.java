/*
 * Swipe-to-refresh layout that never takes touch events away from its children. It still feeds the
 * start and cancel of each gesture to the refresh logic.
 */
package com.tortadex.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class OverviewSwipeRefreshLayout extends SwipeRefreshLayout {
    public OverviewSwipeRefreshLayout(@NonNull final Context context) {
        super(context);
    }

    public OverviewSwipeRefreshLayout(@NonNull final Context context,
            @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    // Forwards down and cancel events to the refresh handling without intercepting them.
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(ev);
                break;
            default:
                break;
        }
        // Returning false leaves every event with the child under the finger.
        return false;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent ev) {
        // Returning true claims the rest of any gesture that reaches this layout, so it keeps
        // receiving that gesture's move and up events.
        super.onTouchEvent(ev);
        return true;
    }
}

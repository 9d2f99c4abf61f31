// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the gestures listener of a window, which keeps the pending scroll or
// swipe until the gesture ends. A monitoring service: it keeps what it is given where a caller reads it back and
// sends nothing.
package com.datadog.android.rum.internal.instrumentation.gestures;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.datadog.android.rum.RumActionType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class b implements GestureDetector.OnGestureListener {

    /** The window the gestures happen in. */
    public final WeakReference<Window> a_2;
    /** The context the target's resource names are read from. */
    public final WeakReference<Context> d;
    /** Names action targets; null when the app gave none. */
    public final Object c_2;
    /** The pending scroll or swipe, reported when the gesture ends; null when none. */
    public RumActionType f;
    /** The view the pending action started on. */
    public WeakReference<View> g = new WeakReference<>(null);
    /** The scrolled distance along x, then y, since the gesture started. */
    public float h;
    public float i;

    public b(Window window, Context context, Object interactionPredicate) {
        a_2 = new WeakReference<>(window);
        d = new WeakReference<>(context);
        c_2 = interactionPredicate;
    }

    /** The attributes of an action on [target]: its class, its resource id and, for a scroll or swipe, its direction. */
    public Map<String, Object> b(View target, String targetId, MotionEvent event) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("action.target.classname", target.getClass().getName());
        attributes.put("action.target.resource_id", targetId);
        if (f == RumActionType.SCROLL || f == RumActionType.SWIPE) {
            // The distances are the finger's movement, so content scrolls the other way.
            String direction = Math.abs(h) > Math.abs(i)
                    ? (h > 0 ? "left" : "right")
                    : (i > 0 ? "up" : "down");
            attributes.put("action.gesture.direction", direction);
        }
        return attributes;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        f = null;
        h = 0f;
        i = 0f;
        Window window = a_2.get();
        g = new WeakReference<>(window == null ? null : findTarget(window.getDecorView(), e.getRawX(), e.getRawY()));
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (f == null) {
            f = RumActionType.SCROLL;
        }
        h += distanceX;
        i += distanceY;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        f = RumActionType.SWIPE;
        return false;
    }

    /** The deepest visible view under the screen point. */
    private static View findTarget(View view, float x, float y) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (x < location[0] || y < location[1] || x > location[0] + view.getWidth() || y > location[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = group.getChildCount() - 1; index >= 0; index--) {
                View child = findTarget(group.getChildAt(index), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        return view;
    }
}

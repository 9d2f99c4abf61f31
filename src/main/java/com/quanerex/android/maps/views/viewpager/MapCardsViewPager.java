/*
 * Sizes a ViewPager of map cards to the height of the current card. invalidateMeasure flags a
 * re-measure and requests layout; the next onMeasure then animates the height toward the card's
 * measured height and tells the MapView how much of the map the cards cover. Setting scrollEnabled
 * to false turns off both the scroll check and touch handling. Only MapCardPagerAdapter is
 * accepted, because getCurrentView reads its map points to find the child whose tag matches the
 * current point's hashCode.
 */
package com.quanerex.android.maps.views.viewpager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tortadex.driver.R;
import com.quanerex.android.maps.MapPoint;
import com.quanerex.android.maps.adapters.MapCardPagerAdapter;
import com.quanerex.android.maps.views.MapView;

import java.lang.ref.WeakReference;

public class MapCardsViewPager extends ViewPager {

    public final int animationMs;

    public boolean scrollEnabled = true;

    /**
     * Weak, so the pager does not keep the MapView reachable; it is set through setMap and may be
     * empty.
     */
    public WeakReference mapView;

    /**
     * An unspecified height lets the current card report its full natural height.
     */
    public int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    public boolean needsMeasure;

    /**
     * True while a height animation runs. onMeasure skips new animations during that time and
     * leaves needsMeasure set for a later pass.
     */
    public boolean animating;

    public MapCardsViewPager(final Context context) {
        this(context, null);
    }

    public MapCardsViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        animationMs = context.getResources().getInteger(R.integer.maps_cards_animation_ms);
    }

    private View getCurrentView() {
        final MapCardPagerAdapter adapter = (MapCardPagerAdapter) getAdapter();

        if (adapter != null && adapter.getCount() > 0) {
            final int position = getCurrentItem();
            final MapPoint item = adapter.mapPoints.getPointAt(position);

            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                // A child matches when its tag equals the boxed hashCode of the point at the
                // current position.
                if (child != null && item != null && child.getTag().equals(item.hashCode())) {
                    return child;
                }
            }
        }

        return null;
    }

    @Override
    public final boolean canScrollHorizontally(final int v) {
        // When scrollEnabled is false, the pager reports that it cannot scroll in either
        // direction.
        return scrollEnabled && super.canScrollHorizontally(v);
    }

    public final void invalidateMeasure() {
        measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        needsMeasure = true;
        requestLayout();
    }

    /**
     * Requests an animated layout, so that the view pager takes the height of the currently selected view.
     *
     * @param widthMeasureSpec the measure spec for width
     * @param heightMeasureSpec the measure spec for height
     */
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (!animating && needsMeasure) {
            needsMeasure = false;
            final View view = getCurrentView();
            if (view == null) {
                // When no child matches the current point, the pager collapses to zero height
                // without animating.
                getLayoutParams().height = 0;
            } else {
                view.measure(widthMeasureSpec, measureSpec);
                final int start = getHeight();
                // Capped at getBottom(), so the target height never exceeds the distance from the
                // parent's top to the pager's bottom edge.
                final int end = Math.min(view.getMeasuredHeight(), getBottom());

                animating = true;

                final ValueAnimator animator = ValueAnimator.ofInt(start, end);
                animator.setDuration(animationMs);
                // Growing from a collapsed pager waits 300 ms before starting; resizing a pager
                // that is already open starts at once.
                animator.setStartDelay(start == 0 ? 300L : 0L);
                animator.setInterpolator(new FastOutSlowInInterpolator());
                final PagerHeightAnimation heightAnimation = new PagerHeightAnimation(this);
                animator.addUpdateListener(heightAnimation);
                animator.addListener(heightAnimation);

                animator.start();

                final WeakReference ref = mapView;
                if (ref != null) {
                    final MapView v = ((MapView) ref.get());
                    if (v != null) {
                        // Reports the target height when opening from zero and the old height
                        // otherwise; for example, 0 to 400 reports 400, and 300 to 500 reports
                        // 300.
                        v.onVisibleAreaChanged(start == 0 ? end : start);
                    }
                }
            }
        }

        // Always runs, so ViewPager measures normally whether or not an animation started.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        try {
            // An IllegalArgumentException from ViewPager's touch handling is swallowed, and the
            // event is reported as unhandled.
            return scrollEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // We don't need to crash on this
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        try {
            return scrollEnabled && super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // We don't need to crash on this
        }

        return false;
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        if (!(adapter instanceof MapCardPagerAdapter)) {
            // Enforced here because getCurrentView casts the adapter to MapCardPagerAdapter.
            throw new IllegalArgumentException("MapCardsViewPager requires a MapItemsViewPagerAdapter instance");
        } else {
            super.setAdapter(adapter);
        }
    }

    public void setMap(final MapView map) {
        this.mapView = new WeakReference(map);
    }
}

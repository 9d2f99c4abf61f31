package com.quanerex.android.ui.legacy.widgets.image;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager which keeps the scale of each image (key is the position)
 * and, when the current image scale grows more than 0.25 over the kept one,
 * doesn't let the pager process the touch.
 */
@Deprecated
class MLViewPager extends ViewPager {

    /**
     * {@link android.util.SparseArray} we use to keep track of each image scale
     */
    public SparseArray<Float> scaleCache = new SparseArray<>();

    public MLImagePager pager;

    /**
     * Boolean to make the intercept optional.
     */
    public boolean interceptEnabled = true;

    /**
     * Constructor.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     */
    public MLViewPager(final Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // When disabled, the pager never intercepts and children get every touch.
        if (interceptEnabled) {
            final int currentPagePosition = getCurrentItem();
            // pager must be set first. The tag matches FragmentPagerAdapter naming, so lookup
            // works only while item ids equal positions.
            final MLImageFragment fragment = (MLImageFragment) pager.getChildFragmentManager().findFragmentByTag(
                    "android:switcher:" + getId() + ":" + currentPagePosition);
            boolean consume = false;
            if (fragment != null && fragment.imageView instanceof ZoomableDraweeView) {
                final ZoomableDraweeView imageView = (ZoomableDraweeView) fragment.imageView;
                //check if we have current scale to move it or not.
                if (scaleCache.get(currentPagePosition) == null) {
                    // A page's first touch only records its baseline scale, once a drawable
                    // exists; baselines are never cleared here.
                    if (imageView.getDrawable() != null) {
                        scaleCache.put(currentPagePosition, imageView.zoomableController.getScaleFactor());
                    }

                } else if (imageView.zoomableController.getScaleFactor() - scaleCache.get(currentPagePosition) > 0.25f) {
                    // E.g. baseline 1.0, current 1.3: 0.3 exceeds 0.25, so the touch goes to the
                    // zoomed image.
                    consume = true;
                }
            }

            if (consume == false) {
                // The ViewPager may throw an IllegalArgumentException here
                try {
                    return super.onInterceptTouchEvent(event);
                } catch (final IllegalArgumentException e) {
                    // After logging, falls through to return false.
                    e.printStackTrace();
                }
            }
        }

        // If we get here, the ViewPager will not intercept the touch event, the child view still
        // listen to the event.
        return false;
    }
}

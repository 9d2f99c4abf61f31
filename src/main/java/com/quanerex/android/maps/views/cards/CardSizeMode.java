/*
 * Chooses card size behaviour by an integer mode, overriding each default step of
 * CardSizeChangedEvent. Mode 0 collapses the card: hideView fades the view fully in, paging is
 * disabled and the pager is pinned to the collapsed height. Mode 1 fades the view out, enables
 * paging, re-measures, and after locking the region moves the camera to the selected pin. Any
 * other mode fades out and re-measures with paging off.
 */
package com.quanerex.android.maps.views.cards;

import android.view.View;

import com.tortadex.driver.R;
import com.quanerex.android.maps.views.MapView;
import com.quanerex.android.maps.views.viewpager.MapCardsViewPager;

public class CardSizeMode extends CardSizeChangedEvent {

    public final int mode;

    public CardSizeMode(int mode) {
        super();
        this.mode = mode;
    }

    @Override public final void hideView(final View view) {
        switch (mode) {
        case 0:
            animateAlpha(view, 1);
            break;
        case 1:
            animateAlpha(view, 0);
            break;
        default:
            animateAlpha(view, 0);
            break;
        }
    }

    @Override public final void expandPager(final MapCardsViewPager viewPager) {
        switch (mode) {
        case 0:
            viewPager.scrollEnabled = false;
            // EXACTLY forces the pager to the collapsed height dimension. needsMeasure flags this
            // spec for the layout requested below.
            viewPager.measureSpec = View.MeasureSpec.makeMeasureSpec(viewPager.getResources()
                    .getDimensionPixelSize(R.dimen.maps_card_collapsed_height),
                View.MeasureSpec.EXACTLY);
            viewPager.needsMeasure = true;
            viewPager.requestLayout();
            break;
        case 1:
            viewPager.scrollEnabled = true;
            viewPager.invalidateMeasure();
            break;
        default:
            viewPager.scrollEnabled = false;
            viewPager.invalidateMeasure();
            break;
        }
    }

    @Override public void lockRegion(final MapView mapView) {

        switch (mode) {
        case 1:
            mapView.lockVisibleRegion();
            mapView.adjustCameraToShowSelectedPin();
            break;
        default:
            mapView.lockVisibleRegion();
            break;
        }
    }
}

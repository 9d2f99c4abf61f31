/*
 * Default card size steps for the cards pager and the map: enable paging and re-measure the pager,
 * fade a view out, and lock the visible region. CardSizeMode overrides each step per mode.
 */
package com.quanerex.android.maps.views.cards;

import android.view.View;

import com.tortadex.driver.R;
import com.quanerex.android.maps.views.MapView;
import com.quanerex.android.maps.views.viewpager.MapCardsViewPager;

public class CardSizeChangedEvent {
    public void expandPager(final MapCardsViewPager viewPager) {
        viewPager.scrollEnabled = true;
        viewPager.invalidateMeasure();
    }

    public final void animateAlpha(final View view, final float alpha) {
        // The duration comes from the maps_cards_animation_ms resource. A ViewPropertyAnimator
        // starts on its own, so no start call is needed.
        view.animate().alpha(alpha).setDuration(
            view.getResources().getInteger(R.integer.maps_cards_animation_ms));
    }

    public void hideView(final View view) {
        animateAlpha(view, 0);
    }

    public void lockRegion(MapView mapView) {
        mapView.lockVisibleRegion();
    }
}

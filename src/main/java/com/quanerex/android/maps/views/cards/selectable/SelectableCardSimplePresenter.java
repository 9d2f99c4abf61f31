/*
 * Options presenter whose size request is ExpandedCardSizeMode, the expanded mode 1 without
 * locking the region or moving the camera.
 */
package com.quanerex.android.maps.views.cards.selectable;

import com.quanerex.android.maps.views.cards.ExpandedCardSizeMode;

public final class SelectableCardSimplePresenter extends SelectableCardOptionsPresenter {

    public SelectableCardSimplePresenter(final MapItemSelectableCardView view, final SelectableCardMapPoint point) {
        super(view, point);
    }

    @Override public final void applySize() {
        post(new ExpandedCardSizeMode());
    }
}

/*
 * Presenter for the compact card state, which adds no content and reports no properties. A tap, an
 * upward fling or a click on the card's own pin switches the card to
 * SelectableCardOptionsPresenter. A page change switches it to SelectableCardSimplePresenter. Its
 * size request is the collapsed mode 0.
 */
package com.quanerex.android.maps.views.cards.selectable;

import android.view.ViewGroup;

import com.quanerex.android.maps.views.cards.CardSizeMode;

import java.lang.ref.WeakReference;

public final class SelectableCardPresenter extends SelectableCardBasePresenter {

    public SelectableCardPresenter(final MapItemSelectableCardView view, final SelectableCardMapPoint point) {
        super(view, point);
    }

    @Override
    public final void onPageChanged() {
        // The card is held weakly. Once it has been collected, the page change is ignored.
        final MapItemSelectableCardView cardView = (MapItemSelectableCardView) ((WeakReference) cardRef).get();
        if (cardView != null) {
            cardView.attachPresenter(new SelectableCardSimplePresenter(cardView, (SelectableCardMapPoint) point));
        }
    }

    @Override
    public final void fillContent(final ViewGroup parent) {
    }

    @Override
    public final PropertyListBuilder describe(final PropertyListBuilder builder,
        final Object actionListener) {
        return builder;
    }

    @Override
    public final void applySize() {
        post(new CardSizeMode(0));
    }

    @Override
    public final void onTap() {
        showOptions();
    }

    @Override
    public final void onFlingUp() {
        showOptions();
    }

    /**
     * Shared by tap, fling up and pin click. The new presenter fills the card inside
     * attachPresenter.
     */
    public final void showOptions() {
        final MapItemSelectableCardView cardView = (MapItemSelectableCardView) ((WeakReference) cardRef).get();
        if (cardView != null) {
            cardView.attachPresenter(new SelectableCardOptionsPresenter(cardView, (SelectableCardMapPoint) point));
        }
    }

    @Override
    public final void onPinClick() {
        showOptions();
    }
}

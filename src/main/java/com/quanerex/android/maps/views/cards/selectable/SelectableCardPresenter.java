package com.quanerex.android.maps.views.cards.selectable;

import android.view.ViewGroup;

import com.quanerex.android.maps.views.cards.CardSizeMode;

import java.lang.ref.WeakReference;

/**
 * Collapsed card state. It adds no content, and switches to the options presenter on tap, upward
 * fling or pin click.
 */
public final class SelectableCardPresenter extends SelectableCardBasePresenter {

    public SelectableCardPresenter(final MapItemSelectableCardView view, final SelectableCardMapPoint point) {
        super(view, point);
    }

    @Override
    public final void h() {
        // The card is held weakly. If it has been collected, nothing happens.
        final MapItemSelectableCardView cardView = (MapItemSelectableCardView) ((WeakReference) a_2).get();
        if (cardView != null) {
            // A page change moves the card to the simple presenter.
            cardView.attachPresenter(new SelectableCardSimplePresenter(cardView, (SelectableCardMapPoint) b_3));
        }
    }

    @Override
    public final void s(final ViewGroup parent) {
    }

    @Override
    public final PropertyListBuilder a(final PropertyListBuilder builder,
        final Object actionListener) {
        return builder;
    }

    @Override
    public final void g() {
        p(new CardSizeMode(0));
    }

    @Override
    public final void i() {
        showOptions();
    }

    @Override
    public final void k() {
        showOptions();
    }

    /**
     * Replaces this presenter on the card. attachPresenter then builds the new content.
     */
    public final void showOptions() {
        final MapItemSelectableCardView cardView = (MapItemSelectableCardView) ((WeakReference) a_2).get();
        if (cardView != null) {
            cardView.attachPresenter(new SelectableCardOptionsPresenter(cardView, (SelectableCardMapPoint) b_3));
        }
    }

    @Override
    public final void m() {
        showOptions();
    }
}

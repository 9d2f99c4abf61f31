package com.quanerex.android.maps.views.cards.selectable;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import de.greenrobot.event.EventBus;

/**
 * A state of a map's selectable card (collapsed, options, options list): the presenter that
 * MapItemSelectableCardView.attachPresenter puts in charge. cardRef holds the card weakly, point is the
 * card's point. fillContent fills the card's content, applySize posts the card size the state wants,
 * the on* methods react to a page change, a tap, a downward and an upward fling, a map click and a
 * click on the card's pin; a state that does not react to one of them keeps the base's no-op.
 */
public abstract class SelectableCardBasePresenter {

    public final WeakReference<MapItemSelectableCardView> cardRef;
    public final Object point;

    public SelectableCardBasePresenter(MapItemSelectableCardView view, SelectableCardMapPoint point) {
        this.cardRef = new WeakReference<>(view);
        this.point = point;
    }

    /** Adds this state's lines to the card's description. */
    public abstract PropertyListBuilder describe(PropertyListBuilder builder, Object actionListener);

    /** Posts the card size (a CardSizeChangedEvent or CardAction) this state wants. */
    public abstract void applySize();

    /** The map's cards pager moved to another page. */
    public abstract void onPageChanged();

    /** Fills the card's content view. */
    public abstract void fillContent(ViewGroup parent);

    /** A tap on the card's content. */
    public void onTap() {
    }

    /** A downward fling on the card's content. */
    public void onFlingDown() {
    }

    /** An upward fling on the card's content. */
    public void onFlingUp() {
    }

    /** A click on the map outside the card. */
    public void onMapClick() {
    }

    /** A click on the pin of the card's point. */
    public void onPinClick() {
    }

    /** Runs once the card has laid out the content fillContent built: applies this state's size. */
    public final void refresh() {
        applySize();
    }

    /** Hands a card size or card action to the map, which subscribes to them on the event bus. */
    public final void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Shows content as the card's only content, and routes its taps and vertical flings to this
     * state through a SwipeGestureListener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void showContent(ViewGroup parent, View content) {
        parent.removeAllViews();
        parent.addView(content);
        GestureDetector detector = new GestureDetector(content.getContext(),
                new SwipeGestureListener(this, ViewConfiguration.get(content.getContext()).getScaledTouchSlop()));
        // The detector sees every touch; a clickable content still gets its own click, and a
        // content that is not clickable keeps the touch so that the whole gesture reaches it.
        content.setOnTouchListener((view, event) -> {
            detector.onTouchEvent(event);
            return !view.isClickable();
        });
    }
}

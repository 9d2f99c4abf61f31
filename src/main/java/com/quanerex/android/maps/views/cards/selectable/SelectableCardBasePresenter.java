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
 * MapItemSelectableCardView.attachPresenter puts in charge. a_2 holds the card weakly, b_3 is the
 * card's point. s fills the card's content, g posts the card size the state wants, h, i, j, k, l
 * and m react to a page change, a tap, a downward and an upward fling, a map click and a click on
 * the card's pin; a state that does not react to one of them keeps the base's no-op.
 */
public abstract class SelectableCardBasePresenter {

    public final WeakReference<MapItemSelectableCardView> a_2;
    public final Object b_3;

    public SelectableCardBasePresenter(MapItemSelectableCardView view, SelectableCardMapPoint point) {
        this.a_2 = new WeakReference<>(view);
        this.b_3 = point;
    }

    /** Adds this state's lines to the card's description. */
    public abstract PropertyListBuilder a(PropertyListBuilder builder, Object actionListener);

    /** Posts the card size (a CardSizeChangedEvent or CardAction) this state wants. */
    public abstract void g();

    /** The map's cards pager moved to another page. */
    public abstract void h();

    /** Fills the card's content view. */
    public abstract void s(ViewGroup parent);

    /** A tap on the card's content. */
    public void i() {
    }

    /** A downward fling on the card's content. */
    public void j() {
    }

    /** An upward fling on the card's content. */
    public void k() {
    }

    /** A click on the map outside the card. */
    public void l() {
    }

    /** A click on the pin of the card's point. */
    public void m() {
    }

    /** Runs once the card has laid out the content s built: applies this state's size. */
    public final void refresh() {
        g();
    }

    /** Hands a card size or card action to the map, which subscribes to them on the event bus. */
    public final void p(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Shows content as the card's only content, and routes its taps and vertical flings to this
     * state through a SwipeGestureListener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void t(ViewGroup parent, View content) {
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

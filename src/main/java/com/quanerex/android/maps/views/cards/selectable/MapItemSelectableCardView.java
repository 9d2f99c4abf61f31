/*
 * A vertical, clickable card for one map point whose content area is filled by a swappable
 * presenter. attachPresenter replaces the presenter and has it fill the content. While attached to
 * a window, the card listens on the default EventBus and forwards page changes, map clicks and
 * clicks on its own pin to the current presenter, which may attach a successor. Clicks on the card
 * report its point to the action listener.
 */
package com.quanerex.android.maps.views.cards.selectable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;
import com.quanerex.android.maps.MapCardItemActionListener;
import com.quanerex.android.maps.views.MapView;

import java.util.ArrayList;

public class MapItemSelectableCardView extends LinearLayout implements View.OnClickListener {

    /**
     * toString reports each of these views as an additional_info line.
     */
    public final ArrayList<TextView> additionalInfoViews = new ArrayList<>();
    public MapCardItemActionListener actionListener;
    public SelectableCardMapPoint point;
    public TextView titleView;
    public ViewGroup contentView;
    public SelectableCardBasePresenter presenter;

    public MapItemSelectableCardView(final Context context) {
        super(context);
        initViews();
    }

    public MapItemSelectableCardView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        setOrientation(VERTICAL);
        setFocusable(true);
        setClickable(true);
        inflate(getContext(), R.layout.maps_item_selectable_card_view, this);
        titleView = findViewById(R.id.maps_card_title);
        contentView = findViewById(R.id.maps_card_content);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ui_meli_white));
    }

    public final void attachPresenter(final SelectableCardBasePresenter presenter) {
        this.presenter = presenter;
        // contentView comes from initViews, which both constructors call first.
        presenter.fillContent(contentView);
        // View.post queues the runnable on the UI thread, so it runs after this call returns and
        // after the content is filled.
        post(new com.google.firebase.perf.metrics.KindRunnable(this, 10));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached keeps detached cards out of event delivery. EventBus
        // finds the onEvent methods below by their name.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Each event handler dereferences presenter, so attachPresenter must run before the card is
     * attached to a window.
     */
    public void onEvent(final MapView.CardsPageChangedEvent event) {
        presenter.onPageChanged();
    }

    @Override
    public String toString() {
        final PropertyListBuilder builder = new PropertyListBuilder();
        builder.lines.add("-- MapItemSelectableCardView --");
        builder.addLine("title", titleView.getText().toString());
        for (final TextView additionalInfoView : additionalInfoViews) {
            builder.addLine("additional_info", additionalInfoView.getText().toString());
        }
        // The footer is added before describe runs, so the presenter's lines appear below the
        // dashes.
        builder.lines.add("--------------------------------");
        return TextUtils.join("\n", presenter.describe(builder, actionListener).lines);
    }

    public void onEvent(final MapView.MapClickedEvent event) {
        presenter.onMapClick();
    }

    public void onEvent(final MapView.SelectedPinClickedEvent event) {
        // Only the card showing the clicked point reacts. equals decides the match, so an equal
        // but distinct point instance also matches.
        if (event.point.equals(point)) {
            presenter.onPinClick();
        }
    }

    @Override
    public final void onClick(final View view) {
        // Also reached from the action view, which SelectableCardOptionsPresenter wires to this
        // card. actionListener must be set before any click.
        actionListener.onCardClick(point);
    }
}

/*
 * Builds the expanded options view of a map card. fillContent inflates a title and one tappable
 * row per option of the card's point, marks the row that equals the point's selected option, and
 * keeps each row's primary and secondary TextViews for describe(). The card is held through a weak
 * reference, so the three navigation handlers first check that it is still alive. Each handler
 * then replaces this presenter on the card with a different presenter built for the same point.
 * describe reads titleView, so fillContent must run before it.
 */
package com.quanerex.android.maps.views.cards.selectable;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.KindClickListener;
import com.tortadex.driver.R;
import com.quanerex.android.flox.engine.view_builders.error.MultiActionClickListener;
import com.quanerex.android.maps.views.cards.CardAction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Shows a card's options as a list of tappable rows and reports the shown texts through describe().
 */
public final class SelectableCardOptionsRenderer extends SelectableCardBasePresenter {

    /**
     * Null until fillContent runs, and describe dereferences it.
     */
    public TextView titleView;

    /**
     * Filled by fillContent() with one entry per option, index-aligned with secondaryViews.
     */
    public final ArrayList primaryViews;

    /**
     * Holds the secondary-text counterpart of each entry in primaryViews, added in the same loop
     * step.
     */
    public final ArrayList secondaryViews;

    public SelectableCardOptionsRenderer(MapItemSelectableCardView v, SelectableCardMapPoint m) {
        super(v, m);
        primaryViews = new ArrayList<>();
        secondaryViews = new ArrayList<>();
    }

    @Override
    public final PropertyListBuilder describe(PropertyListBuilder b, Object p) {
        // Throws if fillContent has not set titleView yet.
        b.addLine("options_title", titleView.getText().toString());

        // Relies on primaryViews and secondaryViews having equal sizes; fillContent() always adds to both
        // together.
        for (int i = 0; i < primaryViews.size(); i++) {
            // Each entry reads like "option_1: A -> B", numbered from one.
            b.addLine("option_" + (i + 1), String.format("%1$s -> %2$s", ((TextView) primaryViews.get(i)).getText().toString(), ((TextView) secondaryViews.get(i)).getText().toString()));
        }

        return b;
    }

    @Override
    public final void onPageChanged() {
        // If the card has already been collected, nothing happens.
        final MapItemSelectableCardView v = (MapItemSelectableCardView) ((WeakReference) cardRef).get();
        if (v != null) {
            v.attachPresenter(new SelectableCardSimplePresenter(v, (SelectableCardMapPoint) point));
        }
    }

    @Override
    public final void onFlingDown() {
        final MapItemSelectableCardView v = (MapItemSelectableCardView) ((WeakReference) cardRef).get();
        if (v != null) {
            v.attachPresenter(new SelectableCardOptionsPresenter(v, (SelectableCardMapPoint) point));
        }
    }

    @Override
    public final void onMapClick() {
        final MapItemSelectableCardView v = (MapItemSelectableCardView) ((WeakReference) cardRef).get();
        if (v != null) {
            v.attachPresenter(new SelectableCardPresenter(v, (SelectableCardMapPoint) point));
        }
    }

    @Override
    public final void fillContent(ViewGroup content) {
        final MapItemSelectableCardView v = (MapItemSelectableCardView) ((WeakReference) cardRef).get();
        final LayoutInflater inflater = LayoutInflater.from(v.getContext());
        // Inflated with attachToRoot false, so the view is placed only when showContent receives
        // it at the end.
        final View view = inflater.inflate(R.layout.maps_item_selectable_card_options_container_view, v, false);
        final ViewGroup optionsContainer = (LinearLayout) view.findViewById(R.id.map_card_selectable_options_container);
        final SelectableCardMapPoint selectable = (SelectableCardMapPoint) point;

        titleView = (TextView) view.findViewById(R.id.map_card_option_container_title);
        // Fails fast with a NullPointerException when the point has no options object, before any
        // row is built.
        Objects.requireNonNull(selectable.getOptions());
        titleView.setText("");
        titleView.setOnClickListener(new KindClickListener(this, selectable, 6));

        for (final SelectableCardOption option : (ArrayList<SelectableCardOption>) ((SelectableCardMapPoint) point).getOptions().options) {
            final SelectableCardMapPoint p = (SelectableCardMapPoint) point;
            final View optionItem = inflater.inflate(R.layout.maps_item_selectable_card_options_view, optionsContainer, false);
            final TextView primaryView = (TextView) optionItem.findViewById(R.id.map_card_option_primary);
            final TextView secondaryView = (TextView) optionItem.findViewById(R.id.map_card_option_secondary);
            final TextView tertiaryView = (TextView) optionItem.findViewById(R.id.map_card_option_tertiary);

            Objects.requireNonNull(option);
            primaryView.setText("");
            secondaryView.setText("");
            optionsContainer.addView(optionItem);
            // Each row gets its own listener carrying the point and its option, so a tap knows
            // which option was chosen.
            optionItem.setOnClickListener(new MultiActionClickListener(this, p, option, 1));

            if (TextUtils.isEmpty("")) {
                tertiaryView.setVisibility(View.GONE);
            } else {
                final SpannableStringBuilder builder = new SpannableStringBuilder().append("");
                builder.setSpan(new StrikethroughSpan(), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tertiaryView.setText(builder);
                tertiaryView.setVisibility(View.VISIBLE);
            }

            // Both lists are added to together, so index i in each refers to the same row, which
            // describe relies on.
            primaryViews.add(primaryView);
            secondaryViews.add(secondaryView);

            // Selection is decided by SelectableCardOption.equals against the point's selected
            // option.
            optionItem.setSelected(p.getSelectedOption().equals(option));

            // Rows and dividers alternate in the container, so a divider follows every option,
            // including the last.
            optionsContainer.addView(inflater.inflate(R.layout.maps_item_selectable_divisor, optionsContainer, false));
        }

        // The built view is handed to showContent together with the content container only after
        // all rows exist.
        showContent(content, view);
    }

    @Override
    public final void applySize() {
        post(new CardAction(2));
    }
}

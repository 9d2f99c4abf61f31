/*
 * Presenter for the card state that shows the selected option and its action. fillContent inflates
 * an option row, sets the action title and builds the option text. A chevron and a row click
 * handler are added only when more than one option exists. A fling up with several options
 * switches to SelectableCardOptionsRenderer, a map click returns to SelectableCardPresenter, and a
 * page change keeps this presenter.
 */
package com.quanerex.android.maps.views.cards.selectable;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.KindClickListener;
import com.tortadex.driver.R;
import com.quanerex.android.maps.views.cards.CardSizeMode;
import com.quanerex.android.ui.font.Font;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class SelectableCardOptionsPresenter extends SelectableCardBasePresenter {

    public TextView actionView;
    public TextView textView;

    public SelectableCardOptionsPresenter(final MapItemSelectableCardView view, final SelectableCardMapPoint point) {
        super(view, point);
    }

    @Override
    public final void onPageChanged() {
    }

    @Override
    public final PropertyListBuilder describe(final PropertyListBuilder builder,
        final Object actionListener) {
        // Valid only after fillContent has built the views. With no options, textView and actionView stay
        // null.
        if (textView == null || actionView == null) {
            return builder;
        }
        builder.addLine("selectable_text", textView.getText().toString());
        builder.addLine("selectable_action", actionView.getText() + " -> " + actionListener);
        return builder;
    }

    @Override
    public final void onFlingUp() {
        // cardRef is a WeakReference, so the card may already be gone. A null card means no
        // transition happens.
        final MapItemSelectableCardView cardView = (MapItemSelectableCardView) ((WeakReference) cardRef).get();
        // With a single option there is nothing to choose, so the fling is ignored.
        if (cardView != null && ((SelectableCardMapPoint) point).getOptions().options.size() > 1) {
            cardView.attachPresenter(
                new SelectableCardOptionsRenderer(cardView, (SelectableCardMapPoint) point));
        }
    }

    @Override
    public final void onMapClick() {
        final MapItemSelectableCardView cardView = (MapItemSelectableCardView) ((WeakReference) cardRef).get();
        if (cardView != null) {
            cardView.attachPresenter(new SelectableCardPresenter(cardView, (SelectableCardMapPoint) point));
        }
    }

    @Override
    public final void fillContent(final ViewGroup parent) {
        final SelectableOptions options = ((SelectableCardMapPoint) point).getOptions();
        // An empty option list adds nothing to parent and leaves this presenter without views.
        if (options.options.isEmpty()) {
            return;
        }
        // Unlike the event handlers, this uses the card without a null check. attachPresenter
        // meets that need by calling fillContent while it still holds the card.
        final MapItemSelectableCardView cardView = (MapItemSelectableCardView) ((WeakReference) cardRef).get();
        final LayoutInflater inflater = LayoutInflater.from(cardView.getContext());
        // The row is inflated with the card's layout params but not attached to it. showContent
        // receives the row at the end.
        final View optionView = inflater.inflate(R.layout.maps_item_selectable_card_selection_view, cardView, false);
        actionView = optionView.findViewById(R.id.map_card_selectable_action);
        textView = optionView.findViewById(R.id.map_card_selectable_text);
        final SelectableCardOption selectedOption = options.getSelectedOption();
        final CharSequence actionTitle = ((SelectableCardMapPoint) point).getActionTitle();
        actionView.setText(actionTitle);
        // Clicks on the action view go to the card's onClick, which reports the point to the
        // card's action listener.
        actionView.setOnClickListener(cardView);
        // An empty action title removes the view from layout instead of leaving a blank label.
        actionView.setVisibility(TextUtils.isEmpty(actionTitle) ? View.GONE : View.VISIBLE);
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // Throws NullPointerException when options exist but none is selected.
        Objects.requireNonNull(selectedOption);
        if (TextUtils.isEmpty("")) {
            builder.append("");
        } else {
            builder.append(buildLinkText());
        }
        if (!TextUtils.isEmpty("")) {
            if (TextUtils.isEmpty("")) {
                builder.append("\n").append("");
            } else {
                builder.append("\n").append(buildLinkText());
            }

        }
        builder.append(" ");
        builder.append(" ");
        if (TextUtils.isEmpty("")) {
            builder.append("");
        } else {
            builder.append(buildLinkText());
        }
        int start = builder.length();
        cardView.getContext();
        final Font servicePriceFont = Font.SEMI_BOLD;
        int endPrefix = start + 0;
        builder.setSpan(new StyleSpan(Typeface.BOLD), endPrefix, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty("")) {
            builder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(cardView.getContext(), R.color.ui_meli_grey)),
                start - 2, endPrefix, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StrikethroughSpan(), start - 2, endPrefix - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        final int optionCount = ((SelectableCardMapPoint) point).getOptions().options.size();

        if (optionCount > 1) {
            // Three non-breaking spaces are appended, and the chevron below is drawn over the last
            // of them.
            builder.append("\u00A0\u00A0\u00A0")
                .setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(cardView.getContext(), R.color.ui_meli_blue)),
                    endPrefix, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: text of length 10 grows to 13 after the append, so the chevron span covers
            // index 12 to 13, the third non-breaking space.
            start = builder.length();
            builder.setSpan(new ChevronImageSpan(cardView.getContext()), start - 1, start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            optionView.setOnClickListener(new KindClickListener(this,
                cardView, 5));
        } else {
            // With one option the row itself gets no click handler, so taps on it do nothing.
            optionView.setOnClickListener(null);
        }

        textView.setClickable(true);
        // LinkMovementMethod passes taps on clickable spans in the text to those spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinksClickable(true);
        textView.setText(builder);
        // Runs last, once the row and its text are complete.
        showContent(parent, optionView);
    }

    @Override
    public void applySize() {
        // Mode 1 is the expanded size: paging is on, and CardSizeMode.lockRegion moves the camera
        // to the selected pin.
        post(new CardSizeMode(1));
    }

    /**
     * Parses HTML with Html.fromHtml into a Spanned that can be appended to the option text.
     */
    public final Spanned buildLinkText() {
        return Html.fromHtml("".toString().replace("", "<a href=\"\"></a>"));
    }
}

package com.google.android.material.snackbar;

import android.view.View;

import com.tortadex.driver.step.scanner.model.QRLabelDataDTO;
import com.tortadex.driver.step.scanner.model.QRLabelDeletedEvent;

import de.greenrobot.event.EventBus;

/**
 * Click listeners holding two values, merged into one class; the kind picks the behaviour:
 * 1 is the delete button of a scanned label row (b the row holder, c the label): it posts a
 * QRLabelDeletedEvent, which the scanner presenters handle by dropping the label.
 * 5 is the selected-option row of a map card's options state (b the SelectableCardOptionsPresenter,
 * c the card): it opens the options list. 6 is the title of that list (b the
 * SelectableCardOptionsRenderer, c the card's point): it goes back to the options state.
 * A kind without a branch here throws.
 */
public final class KindClickListener implements View.OnClickListener {

    public final Object b;
    public final Object c;
    public final int kind;

    public KindClickListener(Object b, Object c, int kind) {
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                EventBus.getDefault().post(new QRLabelDeletedEvent((QRLabelDataDTO) c));
                return;
            case 5:
                ((com.quanerex.android.maps.views.cards.selectable.SelectableCardOptionsPresenter) b).onFlingUp();
                return;
            case 6:
                ((com.quanerex.android.maps.views.cards.selectable.SelectableCardOptionsRenderer) b).onFlingDown();
                return;
            case 11:
                // A dialog's close button: its close listener, when there is one, then dismiss.
                if (c != null) {
                    ((View.OnClickListener) c).onClick(view);
                }
                ((com.quanerex.android.ui.widgets.MeliDialog) b).dismiss();
                return;
            default:
                throw new IllegalStateException("No click branch " + kind);
        }
    }
}

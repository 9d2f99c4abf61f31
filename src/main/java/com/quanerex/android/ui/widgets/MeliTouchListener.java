package com.quanerex.android.ui.widgets;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Closes a dialog when a touch ends outside its rounded card: the close listener runs when there
 * is one, and the dialog is dismissed.
 */
public final class MeliTouchListener implements View.OnTouchListener {

    private final MeliDialog dialog;
    private final View roundedContainer;
    private final View.OnClickListener closeListener;

    public MeliTouchListener(final MeliDialog dialog, final View roundedContainer, final View.OnClickListener closeListener) {
        this.dialog = dialog;
        this.roundedContainer = roundedContainer;
        this.closeListener = closeListener;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        final Rect bounds = new Rect();
        roundedContainer.getHitRect(bounds);
        if (!bounds.contains((int) event.getX(), (int) event.getY())) {
            if (closeListener != null) {
                closeListener.onClick(view);
            }
            dialog.dismiss();
        }
        return true;
    }
}

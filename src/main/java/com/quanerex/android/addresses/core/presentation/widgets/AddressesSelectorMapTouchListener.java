/*
 * Touch listener that hands every touch on its view to the selector map.
 */
package com.quanerex.android.addresses.core.presentation.widgets;

import android.view.MotionEvent;
import android.view.View;

public final class AddressesSelectorMapTouchListener implements View.OnTouchListener {
    public final AddressesSelectorMap selectorMap;

    public AddressesSelectorMapTouchListener(AddressesSelectorMap selectorMap) {
        this.selectorMap = selectorMap;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.selectorMap.dispatchMapTouch(motionEvent);
        // Returning true consumes the touch, so the view's own onTouchEvent does not receive it.
        return true;
    }
}

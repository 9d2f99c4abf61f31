package com.google.android.material.bottomsheet;

import android.view.View;

import com.quanerex.android.maps.filter.screen.FiltersScreen;

/**
 * Bottom sheet callbacks holding their owner, merged into one class; the selector picks the
 * behaviour. 4: the maps filters screen's sheet (b the FiltersScreen): the screen closes once its
 * sheet is swiped away. A selector without a branch here throws.
 */
public final class e extends BottomSheetBehavior.BottomSheetCallback {

    public final Object b;
    public final int a;

    public e(Object b, int a) {
        this.b = b;
        this.a = a;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        switch (a) {
            case 4:
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    ((FiltersScreen) b).dismiss();
                }
                return;
            default:
                throw new IllegalStateException("No bottom sheet branch " + a);
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}

package com.google.android.material.bottomsheet;

import android.view.View;

import com.quanerex.android.maps.filter.screen.FiltersScreen;

/**
 * Bottom sheet callbacks holding their owner, merged into one class; the kind picks the
 * behaviour. 4: the maps filters screen's sheet (owner the FiltersScreen): the screen closes once its
 * sheet is swiped away. A kind without a branch here throws.
 */
public final class KindBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final Object owner;
    public final int kind;

    public KindBottomSheetCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        switch (kind) {
            case 4:
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    ((FiltersScreen) owner).dismiss();
                }
                return;
            default:
                throw new IllegalStateException("No bottom sheet branch " + kind);
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}

/*
 * Holds the views of a layout whose root is a CardView: one inner CardView and two FrameLayouts,
 * all supplied by the caller, since there is no inflate or bind method here.
 */
package com.quanerex.android.andesui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class AndesCardPairBinding implements ViewBinding {
    public final CardView firstCard;
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final CardView rootView;

    /**
     * The first CardView argument becomes the root and the second becomes the first card.
     */
    public AndesCardPairBinding(CardView cardView, CardView cardView2, FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = cardView;
        this.firstCard = cardView2;
        this.firstFrame = frameLayout;
        this.secondFrame = frameLayout2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

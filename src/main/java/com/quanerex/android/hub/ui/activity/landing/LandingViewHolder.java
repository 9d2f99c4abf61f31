/*
 * Wraps a landing-buttons view binding as a RecyclerView row, giving the holder the binding's root
 * and keeping the binding for its child views.
 */
package com.quanerex.android.hub.ui.activity.landing;

import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.andesui.databinding.AndesLandingButtonsBinding;

public final class LandingViewHolder extends RecyclerView.ViewHolder {
    public final AndesLandingButtonsBinding binding;

    public LandingViewHolder(AndesLandingButtonsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

/*
 * Shared base for listeners on item view animations. It keeps the holder, the
 * AnimateBarItemAnimator and the d instance that subclasses report to. On cancel it hands the
 * animated view to AddressesFloxUtils.reset.
 */
package com.quanerex.android.maps.filter.animatebar.adapter.listeners;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils;
import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.maps.filter.animatebar.adapter.AnimateBarItemAnimator;

/**
 * Base listener for the item animations of the animated bar.
 */
public abstract class BaseAnimatorListener implements ViewPropertyAnimatorListener {

    public final RecyclerView.ViewHolder holder;

    public final AnimateBarItemAnimator adapter;

    public final d clusterAlgo;

    public BaseAnimatorListener(final RecyclerView.ViewHolder holder, final AnimateBarItemAnimator adapter,
        final d clusterAlgo) {
        this.holder = holder;
        this.adapter = adapter;
        this.clusterAlgo = clusterAlgo;
    }

    /**
     * Final, so every subclass handles a cancel the same way. RemoveItemListener also passes the
     * view to this reset at the end of each animation.
     */
    @Override
    public final void onAnimationCancel(final View view) {
        AddressesFloxUtils.reset(view);
    }


}

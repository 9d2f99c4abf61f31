/*
 * Listener for the outgoing side of a change animation. When the old view's slide and fade ends,
 * it detaches itself and restores the view to full opacity with no translation. It then reports
 * the old holder's change finished, drops that holder from the fourth tracking list under
 * clusterAlgo.c_2 and calls endIfIdle.
 */
package com.quanerex.android.maps.filter.animatebar.animator;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.core.Quadruple;
import com.google.maps.android.clustering.algo.d;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import com.quanerex.android.maps.filter.animatebar.adapter.AnimateBarItemAnimator;

import java.util.ArrayList;
import java.util.Objects;

public final class FadeOutAnimatorListener extends ViewPropertyAnimatorListenerAdapter {

    public final ChangeInfo info;

    public final AnimateBarItemAnimator adapter;

    public final ViewPropertyAnimatorCompat animator;

    public final d clusterAlgo;

    public FadeOutAnimatorListener(final ChangeInfo info, final AnimateBarItemAnimator adapter, final ViewPropertyAnimatorCompat animator,
        final d clusterAlgo) {
        super();
        this.info = info;
        this.adapter = adapter;
        this.animator = animator;
        this.clusterAlgo = clusterAlgo;
    }

    @Override
    public final void onAnimationEnd(final View view) {
        // Detaching first stops this listener from firing again when the view's animator is reused
        // for a later animation.
        animator.setListener(null);
        // Resetting the view means it does not keep the faded, shifted state after the change.
        view.setAlpha(1.0F);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
        // true marks this as the old holder of the change, the same holder removed from tracking
        // on the next line.
        adapter.dispatchChangeFinished(info.oldHolder, true);
        ((ArrayList) ((Quadruple) clusterAlgo.c_2).fourth).remove(info.oldHolder);
        adapter.endIfIdle();
    }

    @Override
    public final void onAnimationStart(final View view) {
        AnimateBarItemAnimator adapter = this.adapter;
        RecyclerView.ViewHolder oldHolder = info.oldHolder;
        Objects.requireNonNull(adapter);
    }

}

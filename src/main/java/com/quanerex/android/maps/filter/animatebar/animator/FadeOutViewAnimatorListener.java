/*
 * Listener for the incoming side of a change animation. When the new view reaches full opacity and
 * zero translation, it detaches itself and forces those values on the stored view. It then reports
 * the new holder's change finished, drops that holder from the fourth tracking list under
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

public final class FadeOutViewAnimatorListener extends ViewPropertyAnimatorListenerAdapter {

    public final ChangeInfo info;

    public final AnimateBarItemAnimator adapter;

    /**
     * The view to reset at the end. DispatchAnimationsRunnable passes the new holder's itemView
     * here.
     */
    public final View itemView;

    public final ViewPropertyAnimatorCompat animator;

    public final d clusterAlgo;

    public FadeOutViewAnimatorListener(final ChangeInfo info, final AnimateBarItemAnimator adapter, final ViewPropertyAnimatorCompat animator,
        final View view, d clusterAlgo) {
        super();
        this.info = info;
        this.adapter = adapter;
        this.animator = animator;
        this.itemView = view;
        this.clusterAlgo = clusterAlgo;
    }

    @Override
    public final void onAnimationEnd(final View view) {
        animator.setListener(null);
        // Resets the stored itemView rather than the callback's argument, so the view given at
        // construction is the one restored.
        itemView.setAlpha(1.0F);
        itemView.setTranslationX(0.0F);
        itemView.setTranslationY(0.0F);
        // false marks the new holder of the change, mirroring the true that
        // FadeOutAnimatorListener passes for the old one.
        adapter.dispatchChangeFinished(info.newHolder, false);
        ((ArrayList) ((Quadruple) clusterAlgo.c_2).fourth).remove(info.newHolder);
        adapter.endIfIdle();
    }

    @Override
    public final void onAnimationStart(final View view) {
        AnimateBarItemAnimator adapter = this.adapter;
        RecyclerView.ViewHolder newHolder = info.newHolder;
        Objects.requireNonNull(adapter);
    }

}

/*
 * Listener for one move animation. On cancel it snaps the view's translation back to zero on each
 * axis that was moving. On end it detaches itself, reports the move finished, drops the holder
 * from the second tracking list under clusterAlgo.c_2 and calls endIfIdle.
 * DispatchAnimationsRunnable creates one for each AnimationInfo in a move batch.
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

public final class MoveAnimatorListener extends ViewPropertyAnimatorListenerAdapter {

    public final AnimationInfo info;

    public final AnimateBarItemAnimator adapter;

    /**
     * Distance on each axis as computed by DispatchAnimationsRunnable. Zero means that axis was
     * not animated.
     */
    public final int deltaX;

    public final int deltaY;

    public final ViewPropertyAnimatorCompat animator;

    public final d clusterAlgo;


    public MoveAnimatorListener(final AnimationInfo info, final AnimateBarItemAnimator adapter, final int deltaX,
        final int deltaY, final ViewPropertyAnimatorCompat animator, d clusterAlgo) {
        super();
        this.info = info;
        this.adapter = adapter;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.animator = animator;
        this.clusterAlgo = clusterAlgo;
    }

    @Override
    public final void onAnimationCancel(final View view) {
        // Only moving axes are reset. For example, deltaX 30 and deltaY 0 clear translationX and
        // leave translationY as it was.
        if (deltaX != 0) {
            view.setTranslationX(0.0F);
        }
        if (deltaY != 0) {
            view.setTranslationY(0.0F);
        }
    }

    @Override
    public final void onAnimationEnd(View view) {
        // Cleared before reporting, so a later animation started on the same view does not call
        // back here.
        animator.setListener(null);
        adapter.dispatchMoveFinished(info.holder);
        ((ArrayList) ((Quadruple) clusterAlgo.c_2).second).remove(info.holder);
        adapter.endIfIdle();
    }

    @Override
    public final void onAnimationStart(final View view) {
        AnimateBarItemAnimator adapter = this.adapter;
        RecyclerView.ViewHolder holder = info.holder;
        Objects.requireNonNull(adapter);
    }

}

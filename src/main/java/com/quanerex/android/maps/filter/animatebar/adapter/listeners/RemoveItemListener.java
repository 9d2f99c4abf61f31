/*
 * Listener that closes out one add or remove animation. When the view's animation ends, it resets
 * the view and tells the AnimateBarItemAnimator the item is finished. It then drops the holder
 * from the matching tracking list under clusterAlgo.c_2 and calls endIfIdle.
 * DispatchAnimationsRunnable creates it with position 0 for each holder in an add batch.
 */
package com.quanerex.android.maps.filter.animatebar.adapter.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.core.Quadruple;
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils;
import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.maps.filter.animatebar.adapter.AnimateBarItemAnimator;

import java.util.ArrayList;
import java.util.Objects;

public final class RemoveItemListener extends BaseAnimatorListener {

    public RemoveItemListener(final RecyclerView.ViewHolder holder, final AnimateBarItemAnimator adapter,
        final d clusterAlgo, int position) {
        super(holder, adapter, clusterAlgo);
        this.position = position;
    }

    // 0 finishes an addition, any other value a removal
    public final int position;

    @Override
    public final void onAnimationEnd(final View view) {
        // With 0 the holder leaves the first list of the Quadruple, and with any other value the
        // third. The value passed in must therefore match the list the holder was added to, or the
        // holder stays tracked.
        switch(position){
        case 0:
            AddressesFloxUtils.reset(view);
            adapter.dispatchAddFinished(holder);

            ((ArrayList) ((Quadruple) clusterAlgo.c_2).first).remove(holder);
            adapter.endIfIdle();
            break;
        default:
            AddressesFloxUtils.reset(view);
            adapter.dispatchRemoveFinished(holder);

            ((ArrayList) ((Quadruple) clusterAlgo.c_2).third).remove(holder);
            adapter.endIfIdle();
            break;
        }
    }

    /**
     * Both branches do the same thing: they only check that an adapter is present.
     */
    @Override
    public final void onAnimationStart(final View view) {
        switch(position){
        case 0:
            Objects.requireNonNull(adapter);
            break;
        default:
            Objects.requireNonNull(adapter);
            break;
        }
    }

}

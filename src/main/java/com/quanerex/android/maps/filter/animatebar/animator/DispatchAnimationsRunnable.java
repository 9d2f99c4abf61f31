/*
 * Runnable that starts one batch of queued item animations, picked by mode. Additions scale
 * holders back to full size, and changes slide and fade the old view out while bringing the new
 * view in. Moves animate the views' translation. Each branch first takes its batch out of the
 * matching list of batches under clusterAlgo.d_2, and skips the batch when that removal finds
 * nothing. Every animated holder goes into a tracking list under clusterAlgo.c_2, and a listener
 * takes it out when the animation ends.
 */
package com.quanerex.android.maps.filter.animatebar.animator;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.f;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.core.Quadruple;
import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.maps.filter.animatebar.adapter.AnimateBarItemAnimator;
import com.quanerex.android.maps.filter.animatebar.adapter.listeners.RemoveItemListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class DispatchAnimationsRunnable implements Runnable {

    // 0 runs the pending additions, 1 the pending changes, any other value the pending moves
    public final int mode;

    public final d clusterAlgo;

    /**
     * The batch to run: ViewHolders for mode 0, ChangeInfo objects for mode 1 and AnimationInfo
     * objects otherwise. It is emptied once its animations have started.
     */
    public final ArrayList pending;

    public final AnimateBarItemAnimator adapter;

    public DispatchAnimationsRunnable(final d clusterAlgo, final ArrayList pending, final AnimateBarItemAnimator adapter, int mode) {
        this.mode = mode;
        this.clusterAlgo = clusterAlgo;
        this.pending = pending;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        switch(this.mode) {
        case 0:
            // ArrayList.remove finds the batch by equals and returns false when it is not listed,
            // in which case nothing is animated.
            if (((ArrayList) ((d) this.clusterAlgo.d_2).b).remove(this.pending)) {
                Iterator holders = this.pending.iterator();

                while(holders.hasNext()) {
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) holders.next();
                    AnimateBarItemAnimator animatorAdapter = this.adapter;
                    // The add duration and the listener's adapter both come from the
                    // AnimateBarItemAnimator in helper.value, not from this.adapter. A null helper
                    // fails here with a NullPointerException before this holder's animation
                    // starts.
                    f helper = animatorAdapter.animatorHelper;
                    Objects.requireNonNull(helper);
                    ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView).scaleX(1.0F).scaleY(1.0F).setDuration(((AnimateBarItemAnimator) helper.value).getAddDuration());
                    AnimateBarItemAnimator helperAdapter = (AnimateBarItemAnimator) helper.value;
                    // Position 0 makes the listener remove the holder from the first list of
                    // helperAdapter.pendingChanges.c_2 when the animation ends. The holder is
                    // added to a tracking list only after start() has been called.
                    animation.setListener(new RemoveItemListener(holder, helperAdapter, helperAdapter.pendingChanges, 0)).start();
                    ((ArrayList) ((Quadruple) animatorAdapter.pendingChanges.c_2).first).add(holder);
                }

                // Cleared only after the loop, so the iterator never sees the list change under
                // it.
                this.pending.clear();
            }

            return;
        case 1:
            // Same pattern as the additions branch, using the change batches held in d_2.
            if (((ArrayList) ((d) this.clusterAlgo.d_2).d_2).remove(this.pending)) {
                Iterator changes = this.pending.iterator();

                while(changes.hasNext()) {
                    ChangeInfo change = (ChangeInfo) changes.next();
                    AnimateBarItemAnimator changeAdapter = this.adapter;
                    d algo = this.clusterAlgo;
                    RecyclerView.ViewHolder oldHolder = change.oldHolder;
                    RecyclerView.ViewHolder newHolder = change.newHolder;
                    // Either holder of a change may be null, so each side is animated only when
                    // its view exists. A change with only a new holder just brings that view in.
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    View newView = newHolder == null ? null : newHolder.itemView;
                    if (oldView != null) {
                        ((ArrayList) ((Quadruple) algo.c_2).fourth).add(oldHolder);
                        long duration = changeAdapter.getChangeDuration();
                        ViewPropertyAnimatorCompat animation = ViewCompat.animate(oldView).setDuration(duration);
                        // The old view slides by the change's offset. For example, fromX 10 and
                        // toX 40 give a translationX of 30 pixels, while the view fades to
                        // transparent.
                        animation.translationX((float) (change.toX - change.fromX));
                        animation.translationY((float) (change.toY - change.fromY));
                        // FadeOutAnimatorListener reports the old holder finished and removes it
                        // from the fourth tracking list when this animation ends.
                        animation.alpha(0.0F).setListener(new FadeOutAnimatorListener(change, changeAdapter, animation, algo)).start();
                    }

                    if (newView != null) {
                        ((ArrayList) ((Quadruple) algo.c_2).fourth).add(newHolder);
                        ViewPropertyAnimatorCompat fadeOut = ViewCompat.animate(newView);
                        // The new view goes from whatever translation and alpha it has to zero
                        // translation and full opacity over the change duration.
                        // FadeOutViewAnimatorListener reports the new holder when this ends.
                        fadeOut.translationX(0.0F).translationY(0.0F).setDuration(changeAdapter.getChangeDuration()).alpha(1.0F).setListener(new FadeOutViewAnimatorListener(change, changeAdapter, fadeOut, newView, algo)).start();
                    }
                }

                this.pending.clear();
            }

            return;
        default:
            if (((ArrayList) ((d) this.clusterAlgo.d_2).c_2).remove(this.pending)) {
                Iterator moves = this.pending.iterator();

                while(moves.hasNext()) {
                    AnimationInfo animationInfo = (AnimationInfo) moves.next();
                    AnimateBarItemAnimator moveAdapter = this.adapter;
                    d algo = this.clusterAlgo;
                    RecyclerView.ViewHolder holder = animationInfo.holder;
                    View view = holder.itemView;
                    // For example, left 20 and right 50 give deltaX 30. A zero distance leaves
                    // that axis untouched here and on cancel.
                    int deltaX = animationInfo.right - animationInfo.left;
                    int deltaY = animationInfo.bottom - animationInfo.top;
                    // ViewCompat.animate returns the same animator for a view, so these zero
                    // targets join the duration and listener set below and start together with
                    // them.
                    if (deltaX != 0) {
                        ViewCompat.animate(view).translationX(0.0F);
                    }

                    if (deltaY != 0) {
                        ViewCompat.animate(view).translationY(0.0F);
                    }

                    ((ArrayList) ((Quadruple) algo.c_2).second).add(holder);
                    ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
                    animation.setDuration(moveAdapter.getMoveDuration());
                    // The deltas are passed along so a cancel resets only the axes that were
                    // moving.
                    animation.setListener(new MoveAnimatorListener(animationInfo, moveAdapter, deltaX, deltaY, animation, algo));
                    animation.start();
                }

                this.pending.clear();
            }

            return;
        }
    }
}

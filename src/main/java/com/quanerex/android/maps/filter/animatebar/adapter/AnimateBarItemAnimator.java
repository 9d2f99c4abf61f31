/*
 * Animates RecyclerView item updates for the animate bar: removed items shrink to zero scale,
 * added items start at zero scale, and moved or changed items start from a translation offset. The
 * animate methods only queue work in the lists held by pendingChanges, returning true when
 * runPendingAnimations must follow. runPendingAnimations then starts removals at once and hands
 * moves, changes and additions to runnables as batches, delaying them so that they follow the
 * removals. endAnimation and endAnimations cancel queued and started work for one holder or for
 * all of them, resetting view offsets and sending the finish callbacks. isRunning and endIfIdle
 * read the same shared lists.
 */
package com.quanerex.android.maps.filter.animatebar.adapter;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.f;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.work.impl.constraints.trackers.h;

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils;
import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.maps.filter.animatebar.adapter.listeners.RemoveItemListener;
import com.quanerex.android.maps.filter.animatebar.animator.AnimationInfo;
import com.quanerex.android.maps.filter.animatebar.animator.ChangeInfo;
import com.quanerex.android.maps.filter.animatebar.animator.DispatchAnimationsRunnable;

import java.util.ArrayList;
import java.util.List;

public final class AnimateBarItemAnimator extends SimpleItemAnimator {
    /**
     * runPendingAnimations casts animatorHelper.value to this animator type to read the remove
     * duration and to build each removal listener.
     */
    public f animatorHelper;
    // b: pending removals (a_2), additions (b_3), moves (c) and changes (d_2);
    // c_2: running animations; d_2: started batches of additions (b), moves (c_2) and changes (d_2)
    public d pendingChanges = new d(10);

    /**
     * With change animations unsupported, RecyclerView passes the same holder as both old and new
     * to animateChange, which then turns the update into a move.
     */
    public AnimateBarItemAnimator(f animatorUtils) {
        setSupportsChangeAnimations(false);
        this.animatorHelper = animatorUtils;
    }

    @Override
    public final void endAnimations() {
        // holderPair carries this animator as first and pendingChanges as second, and every step
        // below reads both through it. Each loop walks backwards, so removing entry i leaves the
        // indices still to be visited valid.
        retrofit2.adapter.rxjava2.f holderPair = new retrofit2.adapter.rxjava2.f(this, this.pendingChanges);
        d animations = (d) holderPair.second;
        AnimateBarItemAnimator animator = (AnimateBarItemAnimator) holderPair.first;
        h pending = (h) animations.b;

        // Pending moves were never started, so their views only need their translation cleared
        // before the finish callback is sent.
        for (int i = ((ArrayList) pending.third).size() - 1; i >= 0; --i) {
            AnimationInfo animator1 = (AnimationInfo) ((ArrayList) pending.third).get(i);
            View view = animator1.holder.itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
            animator.dispatchAnimationFinished(animator1.holder);
            ((ArrayList) pending.third).remove(i);
        }

        // Pending removals finish through dispatchRemoveFinished, which the superclass routes
        // through onRemoveFinished before the general finish callback.
        for (int i = ((List) pending.first).size() - 1; i >= 0; --i) {
            RecyclerView.ViewHolder j = (RecyclerView.ViewHolder) ((List) pending.first).get(i);
            animator.dispatchRemoveFinished(j);
            ((List) pending.first).remove(i);
        }

        // Pending additions were shrunk by animateAdd; each view passes through reset before its
        // finish callback.
        for (int i = ((ArrayList) pending.second).size() - 1; i >= 0; --i) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) ((ArrayList) pending.second).get(i);
            AddressesFloxUtils.reset(holder.itemView);
            animator.dispatchAnimationFinished(holder);
            ((ArrayList) pending.second).remove(i);
        }

        ChangeInfo changeInfo;
        // Every pending change is ended for whichever holders it still has, and the whole list is
        // cleared in one call after the loop rather than entry by entry.
        for (int i = ((ArrayList) pending.fourth).size() - 1; i >= 0; --i) {
            changeInfo = (ChangeInfo) ((ArrayList) pending.fourth).get(i);
            RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
            if (oldHolder != null) {
                animator.endChangeAnimation(changeInfo, oldHolder);
            }
            RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
            if (newHolder != null) {
                animator.endChangeAnimation(changeInfo, newHolder);
            }
        }

        ((ArrayList) ((h) ((d) holderPair.second).b).fourth).clear();
        // Started move batches are walked only when isRunning reports work, which it does whenever
        // any of these batch lists is non-empty.
        if (((AnimateBarItemAnimator) holderPair.first).isRunning()) {

            for (int i = ((ArrayList) ((d) ((d) holderPair.second).d_2).c_2).size() - 1; i >= 0; --i) {
                ArrayList movesList = (ArrayList) ((ArrayList) ((d) ((d) holderPair.second).d_2).c_2).get(i);

                // Each started move batch is drained from its end, and once its last entry is gone
                // the empty batch itself is dropped from the list of batches.
                for (int j = movesList.size() - 1; j >= 0; --j) {
                    AnimationInfo moveInfo = (AnimationInfo) movesList.get(j);
                    View view = moveInfo.holder.itemView;
                    view.setTranslationY(0);
                    view.setTranslationX(0);
                    ((AnimateBarItemAnimator) holderPair.first).dispatchAnimationFinished(moveInfo.holder);
                    movesList.remove(j);
                    if (movesList.isEmpty()) {
                        ((ArrayList) ((d) ((d) holderPair.second).d_2).c_2).remove(movesList);
                    }
                }
            }
        }

        for (int i = ((ArrayList) ((d) ((d) holderPair.second).d_2).b).size() - 1; i >= 0; --i) {
            ArrayList u = (ArrayList) ((ArrayList) ((d) ((d) holderPair.second).d_2).b).get(i);

            // Started additions are forced back to full alpha. The bound check keeps remove(j)
            // from throwing if the batch has shrunk during the finish callback.
            for (int j = u.size() - 1; j >= 0; --j) {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) u.get(j);
                holder.itemView.setAlpha(1.0F);
                ((AnimateBarItemAnimator) holderPair.first).dispatchAnimationFinished(holder);
                if (j < u.size()) {
                    u.remove(j);
                }

                if (u.isEmpty()) {
                    ((ArrayList) ((d) ((d) holderPair.second).d_2).b).remove(u);
                }
            }
        }


        for (int i = ((ArrayList) ((d) ((d) holderPair.second).d_2).d_2).size() - 1; i >= 0; --i) {
            ArrayList changesList = (ArrayList) ((ArrayList) ((d) ((d) holderPair.second).d_2).d_2).get(i);

            // Each started change is ended for both of its holders through endChangeAnimation,
            // which clears the matching holder and sends its finish callback.
            for (int j = changesList.size() - 1; j >= 0; --j) {
                AnimateBarItemAnimator target = (AnimateBarItemAnimator) holderPair.first;
                ChangeInfo changeInfo1 = (ChangeInfo) changesList.get(j);
                RecyclerView.ViewHolder oldHolder = changeInfo1.oldHolder;
                if (oldHolder != null) {
                    target.endChangeAnimation(changeInfo1, oldHolder);
                }
                RecyclerView.ViewHolder newHolder = changeInfo1.newHolder;
                if (newHolder != null) {
                    target.endChangeAnimation(changeInfo1, newHolder);
                }
                if (changesList.isEmpty()) {
                    ((ArrayList) ((d) ((d) holderPair.second).d_2).d_2).remove(changesList);
                }
            }
        }

        ((d) holderPair.second).g((ArrayList) ((com.facebook.imagepipeline.core.Quadruple) pendingChanges.c_2).third);
        ((d) holderPair.second).g((ArrayList) ((com.facebook.imagepipeline.core.Quadruple) pendingChanges.c_2).first);
        ((d) holderPair.second).g((ArrayList) ((com.facebook.imagepipeline.core.Quadruple) pendingChanges.c_2).fourth);
        ((d) holderPair.second).g((ArrayList) ((com.facebook.imagepipeline.core.Quadruple) pendingChanges.c_2).second);
        ((AnimateBarItemAnimator) holderPair.first).dispatchAnimationsFinished();

    }

    @Override
    public final boolean isRunning() {
        // True while any removal, addition, move or change is pending or running, or while any
        // batch of additions, moves or changes has started.
        return !((List) ((h) pendingChanges.b).first).isEmpty() || !((ArrayList) ((h) pendingChanges.b).second).isEmpty() || !((ArrayList) ((h) pendingChanges.b).third).isEmpty() || !((ArrayList) ((h) pendingChanges.b).fourth).isEmpty() || !((ArrayList) ((com.facebook.imagepipeline.core.Quadruple) pendingChanges.c_2).third).isEmpty() || !((ArrayList) ((com.facebook.imagepipeline.core.Quadruple) pendingChanges.c_2).first).isEmpty() || !((ArrayList) ((com.facebook.imagepipeline.core.Quadruple) pendingChanges.c_2).fourth).isEmpty() || !((ArrayList) ((com.facebook.imagepipeline.core.Quadruple) pendingChanges.c_2).second).isEmpty() || !((ArrayList) ((d) pendingChanges.d_2).b).isEmpty() || !((ArrayList) ((d) pendingChanges.d_2).c_2).isEmpty() || !((ArrayList) ((d) pendingChanges.d_2).d_2).isEmpty();
    }

    @Override
    public final void runPendingAnimations() {
        // These flags are read before any list is cleared, because the delay for each later step
        // depends on what was pending at the start.
        boolean removalsPending = !((List) ((h) this.pendingChanges.b).first).isEmpty();
        boolean movesPending = !((ArrayList) ((h) this.pendingChanges.b).third).isEmpty();
        boolean changesPending = !((ArrayList) ((h) this.pendingChanges.b).fourth).isEmpty();
        boolean additionsPending = !((ArrayList) ((h) this.pendingChanges.b).second).isEmpty();
        if (removalsPending || movesPending || additionsPending || changesPending) {
            // Removals start at once; moves and changes wait for them, additions wait for all
            for (RecyclerView.ViewHolder holder : (List<RecyclerView.ViewHolder>) ((h) this.pendingChanges.b).first) {
                // Each removal shrinks the view to zero scale over the remove duration. The holder
                // is also recorded in the running list of c_2, so isRunning reports it.
                ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView).scaleX(0.0F).scaleY(0.0F).setDuration(((AnimateBarItemAnimator) this.animatorHelper.value).getRemoveDuration());
                AnimateBarItemAnimator target = (AnimateBarItemAnimator) this.animatorHelper.value;
                animation.setListener(new RemoveItemListener(holder, target, target.pendingChanges, 1)).start();
                ((ArrayList) ((com.facebook.imagepipeline.core.Quadruple) this.pendingChanges.c_2).third).add(holder);
            }
            ((List) ((h) this.pendingChanges.b).first).clear();
            if (movesPending) {
                // The batch is a copy because the pending list is cleared right after. The
                // runnable and the started-batch walks in endAnimation and endAnimations work on
                // that copy.
                ArrayList moves = new ArrayList(((ArrayList) ((h) this.pendingChanges.b).third));
                ((ArrayList) ((d) this.pendingChanges.d_2).c_2).add(moves);
                ((ArrayList) ((h) this.pendingChanges.b).third).clear();
                DispatchAnimationsRunnable runner = new DispatchAnimationsRunnable(this.pendingChanges, moves, this, 2);
                // When removals are running, moves are posted on the first move's view to start
                // once the remove duration has passed. get(0) cannot fail here, since movesPending
                // was true.
                if (removalsPending) {
                    ViewCompat.postOnAnimationDelayed(((AnimationInfo) moves.get(0)).holder.itemView, runner, getRemoveDuration());
                } else {
                    runner.run();
                }
            }

            if (changesPending) {
                // Changes follow the same copy, register and clear pattern as moves, and their
                // delayed start is posted on the first change's old view.
                ArrayList changes = new ArrayList(((ArrayList) ((h) this.pendingChanges.b).fourth));
                ((ArrayList) ((d) this.pendingChanges.d_2).d_2).add(changes);
                ((ArrayList) ((h) this.pendingChanges.b).fourth).clear();
                DispatchAnimationsRunnable runner = new DispatchAnimationsRunnable(this.pendingChanges, changes, this, 1);
                if (removalsPending) {
                    ViewCompat.postOnAnimationDelayed(((ChangeInfo) changes.get(0)).oldHolder.itemView, runner, getRemoveDuration());
                } else {
                    runner.run();
                }
            }

            if (additionsPending) {
                ArrayList additions = new ArrayList<>(((ArrayList) ((h) this.pendingChanges.b).second));
                ((ArrayList) ((d) this.pendingChanges.d_2).b).add(additions);
                ((ArrayList) ((h) this.pendingChanges.b).second).clear();
                DispatchAnimationsRunnable animationAdd = new DispatchAnimationsRunnable(this.pendingChanges, additions, this, 0);
                // Additions run at once only when nothing else was pending. Otherwise they wait
                // for the removals plus the longer of the moves and the changes, which run side by
                // side.
                if (!removalsPending && !movesPending && !changesPending) {
                    animationAdd.run();
                } else {
                    long removeDuration;
                    if (removalsPending) {
                        removeDuration = getRemoveDuration();
                    } else {
                        removeDuration = 0;
                    }

                    long moveDuration;
                    if (movesPending) {
                        moveDuration = getMoveDuration();
                    } else {
                        moveDuration = 0;
                    }

                    long changeDuration;
                    if (changesPending) {
                        changeDuration = getChangeDuration();
                    } else {
                        changeDuration = 0;
                    }

                    // For example, with removals and moves pending, a remove duration of 120, a
                    // move duration of 250 and no changes, totalDelay = 120 + max(250, 0) = 370.
                    long totalDelay = removeDuration + Math.max(moveDuration, changeDuration);
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) additions.get(0);
                    ViewCompat.postOnAnimationDelayed(holder.itemView, animationAdd, totalDelay);
                }
            }

        }
    }

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Any earlier animation of this holder is ended first, so it is not left in another queue
        // or started batch.
        this.endAnimation(holder);
        AddressesFloxUtils.reset(holder.itemView);
        // Zero scale hides the view until its addition batch runs. Returning true tells
        // RecyclerView to call runPendingAnimations.
        holder.itemView.setScaleX(0.0F);
        holder.itemView.setScaleY(0.0F);
        ((ArrayList) ((h) this.pendingChanges.b).second).add(holder);
        return true;
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder item) {

        // The d built here is read back below as the item (b), this animator (c_2) and
        // pendingChanges (d_2).
        final d holder = new d(item, this, this.pendingChanges, 11);
        final View view = ((RecyclerView.ViewHolder) holder.b).itemView;
        ViewCompat.animate(view).cancel();

        h pending = (h) ((d) holder.d_2).b;
        AnimateBarItemAnimator animator = (AnimateBarItemAnimator) holder.c_2;
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holder.b;
        final View view2 = viewHolder.itemView;
        int count = ((ArrayList) pending.third).size();

        // A pending move of this holder is dropped, its translation is reset, and its finish
        // callback is sent.
        for (int i = count - 1; i >= 0; --i) {
            AnimationInfo animator1 = (AnimationInfo) ((ArrayList) pending.third).get(i);
            RecyclerView.ViewHolder holder2 = animator1.holder;
            if (holder2 == viewHolder) {
                view2.setTranslationY(0.0F);
                view2.setTranslationX(0.0F);
                animator.dispatchAnimationFinished(viewHolder);
                ((ArrayList) pending.third).remove(i);
            }
        }

        // Pending changes give up this holder, and an entry is removed only once neither of its
        // holders remains.
        animator.removeChangesFor((ArrayList) pending.fourth, viewHolder);
        // The remove and addition finish callbacks go out only when remove reports that the holder
        // was actually queued there.
        if (((List) pending.first).remove(viewHolder)) {
            AddressesFloxUtils.reset(viewHolder.itemView);
            animator.dispatchRemoveFinished(viewHolder);
        }

        if (((ArrayList) pending.second).remove(viewHolder)) {
            AddressesFloxUtils.reset(viewHolder.itemView);
            animator.dispatchAnimationFinished(viewHolder);
        }

        // Started change batches are cleaned the same way, and a batch left empty is removed by
        // its index.
        for (count = ((ArrayList) ((d) ((d) holder.d_2).d_2).d_2).size() - 1; count >= 0; --count) {
            ArrayList changes = (ArrayList) ((ArrayList) ((d) ((d) holder.d_2).d_2).d_2).get(count);

            ((AnimateBarItemAnimator) holder.c_2).removeChangesFor(changes, (RecyclerView.ViewHolder) holder.b);
            if (changes.isEmpty()) {
                ((ArrayList) ((d) ((d) holder.d_2).d_2).d_2).remove(count);
            }
        }

        count = ((ArrayList) ((d) ((d) holder.d_2).d_2).c_2).size() - 1;

        // The loop first walks the started move batches from last to first. Once count goes
        // negative it switches to the addition batches and returns after them.
        while (true) {
            ArrayList moves;
            if (count < 0) {
                count = ((ArrayList) ((d) ((d) holder.d_2).d_2).b).size() - 1;

                while (count >= 0) {
                    moves = (ArrayList) ((ArrayList) ((d) ((d) holder.d_2).d_2).b).get(count);
                    // For addition batches, remove(Object) both finds and drops the holder, and
                    // the view passes through reset before the finish callback.
                    if (moves.remove(((RecyclerView.ViewHolder) holder.b))) {
                        AddressesFloxUtils.reset(((RecyclerView.ViewHolder) holder.b).itemView);
                        ((AnimateBarItemAnimator) holder.c_2).dispatchAnimationFinished((RecyclerView.ViewHolder) holder.b);
                        if (moves.isEmpty()) {
                            ((ArrayList) ((d) ((d) holder.d_2).d_2).b).remove(count);
                        }
                    }

                    --count;
                }
                return;
            }

            moves = (ArrayList) ((ArrayList) ((d) ((d) holder.d_2).d_2).c_2).get(count);
            int idx = moves.size() - 1;

            // Each move batch is scanned from its end. On the first match the view's translation
            // is reset, the finish callback is sent and the entry is dropped, then the scan moves
            // to the previous batch, so at most one entry per batch is ended.
            while (true) {
                if (idx >= 0) {
                    AnimationInfo moveInfo = (AnimationInfo) moves.get(idx);
                    if (moveInfo.holder != ((RecyclerView.ViewHolder) holder.b)) {
                        --idx;
                        continue;
                    }

                    view.setTranslationY(0);
                    view.setTranslationX(0);
                    ((AnimateBarItemAnimator) holder.c_2).dispatchAnimationFinished((RecyclerView.ViewHolder) holder.b);
                    moves.remove(idx);
                    if (moves.isEmpty()) {
                        ((ArrayList) ((d) ((d) holder.d_2).d_2).c_2).remove(count);
                    }
                }
                --count;
                break;
            }
        }
    }

    /**
     * Queues a change from (fromX, fromY) to (toX, toY) and returns true; when both holders are the
     * same, it is queued as a move instead and the move's result is returned. Translation and
     * alpha are captured before f because f may reset them. They are then restored so the old view
     * continues from where it was.
     */
    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        float translationX = oldHolder.itemView.getTranslationX();
        float translationY = oldHolder.itemView.getTranslationY();
        float alpha = oldHolder.itemView.getAlpha();
        this.endAnimation(oldHolder);
        // For example, with fromX 0, toX 100 and an old translationX of 20, deltaX = 100 - 0 - 20
        // = 80. The new view therefore starts at translationX -80 with alpha 0.
        int deltaX = (int) (toX - fromX - translationX);
        int deltaY = (int) (toY - fromY - translationY);
        oldHolder.itemView.setTranslationX(translationX);
        oldHolder.itemView.setTranslationY(translationY);
        oldHolder.itemView.setAlpha(alpha);
        if (newHolder.itemView != null) {
            this.endAnimation(newHolder);
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            newHolder.itemView.setAlpha(0.0F);
        }
        ChangeInfo changeInfo = new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY);
        ((ArrayList) ((h) this.pendingChanges.b).fourth).add(changeInfo);
        return true;
    }

    @Override
    public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The current translation is added to the start so that an interrupted move continues from
        // where the view is shown. For example, translationX 10 and fromX 50 give startX 60; with
        // toX 100, deltaX is 40 and the view is set to translationX -40.
        int startX = (int) (view.getTranslationX() + fromX);
        int startY = (int) (view.getTranslationY() + fromY);
        this.endAnimation(holder);
        int deltaX = toX - startX;
        int deltaY = toY - startY;
        boolean started;
        // With no distance to cover, the move finishes at once. Returning false tells RecyclerView
        // that this holder needs no pending run.
        if (deltaX == 0 && deltaY == 0) {
            this.dispatchAnimationFinished(holder);
            started = false;
        } else {
            if (deltaX != 0) {
                view.setTranslationX(-deltaX);
            }
            if (deltaY != 0) {
                view.setTranslationY(-deltaY);
            }
            AnimationInfo moveInfo = new AnimationInfo(holder, startX, startY, toX, toY);
            ((ArrayList) ((h) this.pendingChanges.b).third).add(moveInfo);
            started = true;
        }
        return started;
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        // The removal only waits in the queue here; runPendingAnimations starts the shrink.
        this.endAnimation(holder);
        AddressesFloxUtils.reset(holder.itemView);
        ((List) ((h) this.pendingChanges.b).first).add(holder);
        return true;
    }

    /**
     * The all-finished callback is sent only when isRunning finds every pending, running and
     * started list empty.
     */
    public final void endIfIdle() {
        if (!this.isRunning()) {
            this.dispatchAnimationsFinished();
        }
    }

    public final void removeChangesFor(List changes, RecyclerView.ViewHolder item) {
        int j;
        // Walking backwards keeps earlier indices valid when an entry is removed. An entry is
        // removed only when this call cleared one of its holders and both of its holders are now
        // null.
        for (j = changes.size() - 1; j >= 0; --j) {
            ChangeInfo changeInfo = (ChangeInfo) changes.get(j);
            boolean changed = this.endChangeAnimation(changeInfo, item);
            boolean disassociated = changeInfo.oldHolder == null && changeInfo.newHolder == null;
            if (changed && disassociated) {
                changes.remove(changeInfo);
            }
        }
    }

    /**
     * newHolder is checked first. A holder that matches neither side returns false and leaves its
     * view untouched, while a match clears that side, restores full alpha and zero translation,
     * and sends the finish callback.
     */
    public final boolean endChangeAnimation(ChangeInfo changeInfo, RecyclerView.ViewHolder item) {
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        } else {
            if (changeInfo.oldHolder != item) {
                return false;
            }

            changeInfo.oldHolder = null;
        }

        item.itemView.setAlpha(1.0F);
        item.itemView.setTranslationX(0.0F);
        item.itemView.setTranslationY(0.0F);
        this.dispatchAnimationFinished(item);
        return true;
    }
}

package com.quanerex.android.flox.engine.view_builders;

import android.widget.LinearLayout;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.ScrollableContainerBrickData;
import com.quanerex.android.flox.engine.flox_models.Separator;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Rebuilds a scrollable container's children on reload. The LinearLayout is held weakly, and a
 * collected layout makes the reload a no-op.
 */
class ScrollableContainerBrickViewBuilder$ScrollableContainerReloadListener implements ReloadListener {

    private final WeakReference<LinearLayout> linearLayoutWeakReference;
    private final FloxBrick<ScrollableContainerBrickData> brick;
    private final Flox flox;

    public ScrollableContainerBrickViewBuilder$ScrollableContainerReloadListener(
        final LinearLayout linearLayoutWeakReference,
        final FloxBrick brick,
        final Flox flox) {
        this.linearLayoutWeakReference = new WeakReference<>(linearLayoutWeakReference);
        this.brick = brick;
        this.flox = flox;
    }

    @Override
    public void onReload(final FloxBrick reloadedBrick) {
        final LinearLayout container = linearLayoutWeakReference.get();
        if (container != null) {
            // Old children must go first, or the reloaded ones would be stacked after the stale
            // views.
            container.removeAllViews();
            // Children come from the captured brick; the reloadedBrick argument is not read.
            final List<FloxBrick> reloadedChilds = brick.getBricks();
            final ScrollableContainerBrickData data = brick.getData();
            // Missing brick data means no separator.
            final Separator separator = data == null ? null : data.getSeparator();
            ScrollableContainerBrickViewBuilder.addSeparatorToLast(container, brick, separator);
            ScrollableContainerBrickViewBuilder.addBricks(flox, reloadedChilds, container, separator);
        }
    }
}

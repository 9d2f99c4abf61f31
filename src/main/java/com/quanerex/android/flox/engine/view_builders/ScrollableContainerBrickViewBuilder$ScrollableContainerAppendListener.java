package com.quanerex.android.flox.engine.view_builders;

import android.widget.LinearLayout;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.ScrollableContainerBrickData;
import com.quanerex.android.flox.engine.flox_models.Separator;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Appends new child bricks to a scrollable container's LinearLayout. The layout is held weakly so
 * a pending append does not keep the view alive.
 */
class ScrollableContainerBrickViewBuilder$ScrollableContainerAppendListener implements AppendListener {

    private final WeakReference<LinearLayout> linearLayoutWeakReference;
    private final FloxBrick<ScrollableContainerBrickData> brick;
    private final Flox flox;

    public ScrollableContainerBrickViewBuilder$ScrollableContainerAppendListener(
        final LinearLayout linearLayoutWeakReference,
        final FloxBrick brick,
        final Flox flox) {
        this.linearLayoutWeakReference = new WeakReference<>(linearLayoutWeakReference);
        this.brick = brick;
        this.flox = flox;
    }

    @Override
    public void onAppend(final List<FloxBrick> appendedBricks) {
        final LinearLayout container = linearLayoutWeakReference.get();
        // If the layout has been collected, the append is dropped without error.
        if (container != null) {
            final ScrollableContainerBrickData data = brick.getData();
            // Missing brick data means no separator, not a failure.
            final Separator separator = data == null ? null : data.getSeparator();
            // This runs before the new bricks are added, so it acts on the child that was last
            // before this append.
            ScrollableContainerBrickViewBuilder.addSeparatorToLast(container, brick, separator);
            ScrollableContainerBrickViewBuilder.addBricks(flox, appendedBricks, container, separator);
        }
    }
}

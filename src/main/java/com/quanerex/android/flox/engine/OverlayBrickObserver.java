/*
 * Observes a brick value and keeps one overlay view, tagged "overlay_id", inside a FrameLayout
 * host. A null brick removes that view. A non-null brick is built through the flox and replaces
 * the previous overlay. Hosts that are not FrameLayouts are left untouched.
 */
package com.quanerex.android.flox.engine;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.util.Objects;

public final class OverlayBrickObserver implements Observer {
    public final BrickViewFactory brickViewFactory;
    public final View overlayView;
    public final Flox flox;

    public OverlayBrickObserver(final BrickViewFactory brickViewFactory, final View overlayView, final Flox flox) {
        this.brickViewFactory = brickViewFactory;
        this.overlayView = overlayView;
        this.flox = flox;
    }

    @Override
    public final void onChanged(final Object brickObject) {
        final FloxBrick brick = (FloxBrick) brickObject;
        if ((brick == null) && (overlayView instanceof FrameLayout)) {
            Objects.requireNonNull(brickViewFactory);
            final FrameLayout layout = (FrameLayout) overlayView;
            layout.removeView(layout.findViewWithTag("overlay_id"));
        } else if (overlayView instanceof FrameLayout) {
            // If the flox builds no view, the current overlay stays as it is.
            final View bView = flox.buildBrick(brick);

            if (bView != null) {
                Objects.requireNonNull(brickViewFactory);
                final FrameLayout layout = (FrameLayout) overlayView;
                layout.removeView(layout.findViewWithTag("overlay_id"));
                bView.setTag("overlay_id");
                // NestedScrollView is a FrameLayout that holds only one child, so there the new
                // view is added only when the host is empty.
                if (!(overlayView instanceof NestedScrollView) || ((NestedScrollView) overlayView).getChildCount() == 0) {
                    ((FrameLayout) overlayView).addView(bView, 0);
                }
                // The view is inserted at index 0 and then raised, so it ends up drawn above its
                // siblings.
                bView.bringToFront();
            }
        }
    }
}

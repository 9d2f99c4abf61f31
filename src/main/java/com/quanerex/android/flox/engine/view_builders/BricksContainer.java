package com.quanerex.android.flox.engine.view_builders;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A public interface for the view that contains multiple Flox bricks.
 */
public interface BricksContainer<V extends ViewGroup> {

    /**
     * Initializes the container.
     *
     * @param context The context.
     */
    void initContainer(final Context context);
}

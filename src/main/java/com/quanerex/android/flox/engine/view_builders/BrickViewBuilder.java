package com.quanerex.android.flox.engine.view_builders;

import android.view.View;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

/**
 * Build cells for a bricks
 */
public interface BrickViewBuilder {

    /**
     * Generates the inner view container of the brick.
     *
     * @param flox The reference to the current Flox instance.
     * @return A Flox container view.
     */
    View buildBrick(final Flox flox, final FloxBrick brick);

    /**
     * @return the container
     */
    View buildContainer(Flox flox);

    /**
     * Binds the brick to the given view.
     */
    void bindView(Flox flox, View view, FloxBrick brick);
}

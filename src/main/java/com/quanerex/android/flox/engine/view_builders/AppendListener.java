package com.quanerex.android.flox.engine.view_builders;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.io.Serializable;
import java.util.List;

/**
 * Listener for Flox life cycle
 */
public interface AppendListener extends Serializable {
    /**
     * @param appendedBricks the bricks tree to be appended
     */
    void onAppend(List<FloxBrick> appendedBricks);
}

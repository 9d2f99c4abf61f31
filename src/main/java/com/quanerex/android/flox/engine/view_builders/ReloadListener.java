package com.quanerex.android.flox.engine.view_builders;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.io.Serializable;

/**
 * Listener for Flox life cycle
 */
public interface ReloadListener extends Serializable {
    /**
     * @param reloadedBrick the bricks tree to be set
     */
    void onReload(FloxBrick reloadedBrick);
}

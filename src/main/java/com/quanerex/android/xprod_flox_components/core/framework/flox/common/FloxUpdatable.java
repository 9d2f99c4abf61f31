package com.quanerex.android.xprod_flox_components.core.framework.flox.common;

import com.quanerex.android.flox.engine.flox_models.Updatable;

/**
 * Updatable that also holds its last update value.
 */
public interface FloxUpdatable extends Updatable {

    /**
     * Both accessors type the value as FloxUpdatable rather than the base m.
     */
    FloxUpdatable getLastUpdate();

    void setLastUpdate(FloxUpdatable lastUpdate);

    void update(FloxUpdatable updatedValue);
}

package com.quanerex.android.addresses.core.framework.flox.core;

import com.quanerex.android.flox.engine.flox_models.Updatable;

/**
 * Extends the Updatable interface of Flox with access to the last updated version of the model.
 */
public interface UpdatableFloxModel extends Updatable {

    /**
     * Adds access to a previously stored model alongside the Updatable contract from Flox.
     */
    UpdatableFloxModel getLastUpdate();

    void setLastUpdate(UpdatableFloxModel lastUpdate);

    void update(UpdatableFloxModel updated);
}

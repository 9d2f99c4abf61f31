package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.AppendEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import java.util.List;

/**
 * Performer utilizado para agregar bricks a un brick contenedor.
 */
public final class AppendBrickPerformer implements Performer {

    /**
     * Metodo {@link Performer#perform(Flox, FloxEvent, PerformerCallback)} <br>
     * Logica del append a un brick contenedor,
     * se hace un get por el id del brick, saca la lista de bricks del objeto data y
     * agrega dicha lista al brick contenedor.
     */
    @Override
    public final void perform(final Flox flox, final FloxEvent floxEvent, final PerformerCallback performerCallback) {
        // The data must be AppendEventData. Other types throw ClassCastException, and null data
        // throws NullPointerException.
        final FloxBrick currentBrick = flox.getBrick(((AppendEventData) floxEvent.getData()).getContainerBrickId());
        final List currentBricks = ((AppendEventData) floxEvent.getData()).getBricks();
        // An unknown container id skips the append silently.
        if (currentBrick != null) {
            flox.appendBricksToDatasource(currentBrick.getId(), currentBricks);
        }

        // Runs whether or not anything was appended.
        if (performerCallback != null) {
            performerCallback.onFinish();
        }
    }
}

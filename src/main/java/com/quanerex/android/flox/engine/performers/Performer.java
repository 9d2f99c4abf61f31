package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

/**
 * Interfaz para ejecutar una acción o evento.
 */
public interface Performer extends BasePerformer
{

    /**
     * Ejecuta un action o event.
     *
     * @param floxComponent            componente principal de la librería.
     * @param floxEvent                evento a ser ejecutado por el performer.
     * @param dataflowFinishedCallback callback.
     */
    void perform(Flox floxComponent, FloxEvent floxEvent, PerformerCallback dataflowFinishedCallback);
}

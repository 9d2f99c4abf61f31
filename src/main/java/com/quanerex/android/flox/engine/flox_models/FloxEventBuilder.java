package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.flox.engine.tracking.FloxTracking;

/**
 * Builder de {@link FloxEvent}.
 */
public final class FloxEventBuilder
{
    /**
     * Identificador del evento
     */
    public String id;
    /**
     * Nombre del evento
     */
    public String name;
    /**
     * Datos del evento
     */
    public Object data;

    /**
     * Datos para el tracking del evento
     */
    public FloxTracking tracking;

    /**
     * @param name nombre del evento.
     * @return una instancia de {@link FloxEvent}.
     */
    public final FloxEvent withName(final String name)
    {
        // name is written to this builder before it is passed to the FloxEvent constructor.
        // Calling again overwrites the earlier name.
        this.name = name;
        return new FloxEvent(this);
    }
}

package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.flox.engine.view_builders.DefaultAppendListener;
import com.quanerex.android.flox.engine.view_builders.DefaultReloadListener;

import java.util.List;

/**
 * Builder für {@link FloxBrick}.
 */
public final class FloxBrickBuilder
{
    /**
     * Id del brick
     */
    public String id;

    /**
     * Tipo del brick
     */
    public String type;

    /**
     * Datos del brick
     */
    public Object data;

    /**
     * Lista de bricks
     */
    public List bricks;

    /**
     * Listeners de recarga y append
     */
    public DefaultReloadListener reloadListener = DefaultReloadListener.getInstance();
    /**
     * Both reload listeners and the append listener start as shared default instances, so every
     * builder uses the same objects unless a field is replaced.
     */
    public DefaultReloadListener retryReloadListener = DefaultReloadListener.getInstance();
    public DefaultAppendListener appendListener = DefaultAppendListener.getInstance();

    /**
     * id and type are written to this builder before it is passed to the FloxBrick constructor.
     * Reusing the builder overwrites the previous id and type.
     */
    public final FloxBrick createBrick(final String id, final String type)
    {
        this.id = id;
        this.type = type;
        return new FloxBrick(this);
    }
}

package com.quanerex.android.flox.engine.flox_models;

/**
 * Interface para Bricks actualizables
 */
public interface Updatable
{
    /**
     * Metodo utilizado para actualizar un Brick
     *
     * @param data datos con los que se actualiza el Brick
     */
    void update(Object data);
}

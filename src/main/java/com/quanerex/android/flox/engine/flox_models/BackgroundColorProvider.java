package com.quanerex.android.flox.engine.flox_models;

/**
 * Provides a background color.
 */
public interface BackgroundColorProvider
{
    /**
     * Returns the colour as a string. This interface enforces no format.
     */
    String getBackgroundColor();
}

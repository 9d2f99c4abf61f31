/*
 * Mutable public fields that ErrorBrickData's constructor copies into its final fields.
 */
package com.quanerex.android.flox.engine.flox_models.error;

import com.quanerex.android.flox.engine.flox_models.Action;

public final class ErrorBrickBuilder
{
    public String imageName;
    public String title;
    public String subtitle;
    public Action action;
}

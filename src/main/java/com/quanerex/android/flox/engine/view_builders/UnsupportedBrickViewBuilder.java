/*
 * Stands in for brick types that have no real builder: every method passes the instance to
 * Log2.log, and both build methods return null instead of a view.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.view.View;

import com.quanerex.android.commons.logging.Log2;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

public final class UnsupportedBrickViewBuilder implements BrickViewBuilder {

    // Instance variables -------------------------------------------------------------------------

    public final String label;

    // Lifecycle ----------------------------------------------------------------------------------

    public UnsupportedBrickViewBuilder(String label) {
        this.label = label;
    }

    // BrickViewBuilder interface implementation --------------------------------------------------

    @Override
    public View buildContainer(Flox flox) {
        Log2.log(this);
        return null;
    }

    @Override
    public View buildBrick(Flox flox, FloxBrick floxBrick) {
        Log2.log(this);
        return null;
    }

    @Override
    public void bindView(Flox flox, View view, FloxBrick floxBrick) {
        Log2.log(this);
    }
}

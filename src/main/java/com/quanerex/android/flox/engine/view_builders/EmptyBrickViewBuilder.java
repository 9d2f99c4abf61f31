/*
 * BrickViewBuilder that produces no views: both build methods return null and binding does
 * nothing.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.view.View;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

public final class EmptyBrickViewBuilder implements BrickViewBuilder {

    /**
     * Returns null instead of a view, so there is nothing for bindView to fill.
     */
    @Override
    public View buildBrick(final Flox flox, final FloxBrick brick) {
        return null;
    }

    @Override
    public View buildContainer(final Flox flox) {
        return null;
    }

    @Override
    public void bindView(final Flox flox, final View view, final FloxBrick brick) {
        // do nothing
    }
}

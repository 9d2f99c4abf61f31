package com.quanerex.android.flox.engine.view_builders;

import android.view.View;

import com.quanerex.android.flox.engine.BrickHelper;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

/**
 * View builder that builds no view, binds the brick unwrapped from the container and
 * invalidates the options menu when the brick has a header brick.
 */
public final class InvalidatingBrickViewBuilder implements BrickViewBuilder {

    public final BrickHelper helper;

    public InvalidatingBrickViewBuilder() {
        helper = new BrickHelper();
    }

    /**
     * @return null
     */
    @Override
    public View buildBrick(final Flox flox, final FloxBrick brick) {
        return null;
    }

    /**
     * @return null
     */
    @Override
    public View buildContainer(final Flox flox) {
        return null;
    }

    /**
     * Binds the brick unwrapped from the container - if there is one - and, if the brick
     * has a header brick, invalidates the options menu.
     */
    @Override
    public void bindView(final Flox flox, final View view, final FloxBrick brick) {
        // A null result binds nothing, but the header check below still runs.
        final FloxBrick brickInside = helper.unwrapContainer(brick);
        if (brickInside != null) {
            // The view may be null, since buildBrick here always returns null.
            flox.bindBrick(view, brickInside);
        }
        // This checks the original brick, not the unwrapped one. Invalidating makes the activity
        // rebuild its options menu.
        if (helper.getHeaderBrick(brick) != null) {
            flox.getActivity().invalidateOptionsMenu();
        }
    }
}

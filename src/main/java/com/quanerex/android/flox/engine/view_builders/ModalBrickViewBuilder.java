/*
 * Builds a modal container by inflating a layout, then fills it by having Flox build each child
 * brick and appending the child views in list order. buildBrick and buildContainer both return a
 * freshly inflated view, and bindView requires that view to be a ViewGroup.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortadex.driver.R;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.util.List;

public final class ModalBrickViewBuilder implements BrickViewBuilder {

    @Override
    public View buildBrick(final Flox flox, final FloxBrick brick) {
        return buildContainer(flox);
    }

    @Override
    public View buildContainer(final Flox flox) {
        // With a null parent, the layout params of the XML root are not applied until the view is
        // added to a parent.
        return (ViewGroup) LayoutInflater.from(flox.getCurrentContext()).inflate(R.layout.flox_modal_content_view, null);
    }

    @Override
    public void bindView(final Flox flox, final View view, final FloxBrick brick) {
        final ViewGroup container = (ViewGroup) view;
        final List<FloxBrick> childBricks = brick.getBricks();
        // A brick with a null child list leaves the container as it was inflated.
        if (childBricks != null) {
            for (final FloxBrick childBrick : childBricks) {
                final View childView = flox.buildBrick(childBrick);
                container.addView(childView);
            }
        }
    }
}

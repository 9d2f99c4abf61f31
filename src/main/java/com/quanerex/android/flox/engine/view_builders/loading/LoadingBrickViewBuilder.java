/*
 * Builds a full-screen MeliSpinner for loading bricks and styles it from LoadingBrickData. Both
 * build methods return a new spinner. bindView applies background, size and text, and falls back
 * to translucent white and a large spinner when the data or its fields are missing.
 */
package com.quanerex.android.flox.engine.view_builders.loading;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.loading.LoadingBrickData;
import com.quanerex.android.flox.engine.flox_models.loading.SpinnerSize;
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder;
import com.quanerex.android.ui.widgets.MeliSpinner;

public final class LoadingBrickViewBuilder implements BrickViewBuilder {

    @Override
    public View buildContainer(final Flox flox)
    {
        final MeliSpinner spinner;

        spinner = new MeliSpinner(flox.getCurrentContext());
        // A clickable view consumes touches, so taps do not reach the views beneath the
        // full-screen spinner.
        spinner.setClickable(true);
        spinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return spinner;
    }

    @Override
    public View buildBrick(final Flox flox, final FloxBrick brick) {
        return buildContainer(flox);
    }

    @Override
    public void bindView(final Flox flox, final View view, final FloxBrick brick) {
        final LoadingBrickData data;
        final MeliSpinner spinner;

        spinner = (MeliSpinner) view;
        data = (LoadingBrickData) brick.getData();

        // Without data the text is left unset; only the background and size get defaults.
        if (data == null) {
            spinner.setBackgroundColor(ContextCompat.getColor(flox.getCurrentContext(), R.color.flox_transluscent_white));
            spinner.setSize(SpinnerSize.LARGE.getValue());
        } else {
            // A null or empty colour falls back to translucent white; any other string must parse
            // with Color.parseColor, or it throws.
            spinner.setBackgroundColor(TextUtils.isEmpty(data.getBackgroundColor())
                ? ContextCompat.getColor(flox.getCurrentContext(), R.color.flox_transluscent_white)
                : Color.parseColor(data.getBackgroundColor()));
            // A null size falls back to LARGE, the same as the no-data branch.
            final SpinnerSize size = data.getSpinnerSize() == null ? SpinnerSize.LARGE : data.getSpinnerSize();
            spinner.setSize(size.getValue());
            spinner.setText(data.getText());
        }
    }
}

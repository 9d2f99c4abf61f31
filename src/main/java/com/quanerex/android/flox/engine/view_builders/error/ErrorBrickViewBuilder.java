/*
 * Builds a full-screen ErrorView and fills it from ErrorBrickData. buildContainer and buildBrick
 * both create a fresh view sized MATCH_PARENT in both directions. bindView sets the image, title
 * and subtitle, and, when the data has an Action, adds a button whose click runs that action's
 * events through MultiActionClickListener.
 */
package com.quanerex.android.flox.engine.view_builders.error;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quanerex.android.flox.engine.flox_models.FloxUtils;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.Action;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.error.ErrorBrickData;
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder;
import com.quanerex.android.ui.widgets.ErrorView;

public final class ErrorBrickViewBuilder implements BrickViewBuilder {

    @Override
    public View buildContainer(final Flox flox)
    {
        final ErrorView errorView;

        errorView = new ErrorView(flox.getCurrentContext());
        errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return errorView;
    }

    @Override
    public View buildBrick(final Flox flox, final FloxBrick brick) {
        return buildContainer(flox);
    }

    @Override
    public void bindView(final Flox flox, final View view, final FloxBrick brick) {
        final ErrorBrickData errorBrickData;
        final Action action;
        final Context context;
        final ErrorView errorView;

        errorBrickData = (ErrorBrickData) brick.getData();
        // The cast relies on the view having been made by this builder's build methods.
        errorView = (ErrorView) view;

        if (errorBrickData != null) {
            context = flox.getCurrentContext();
            // The image is found by resource name through FloxUtils.getDrawableId in the current
            // context.
            errorView.setImage(FloxUtils.getDrawableId(errorBrickData.getImageName(), context));
            errorView.setTitle(errorBrickData.getTitle());
            errorView.setSubtitle(errorBrickData.getSubtitle());
            action = errorBrickData.getAction();
            if (action != null) {
                // Kind 0 makes the listener treat flox as the target and the action as the
                // payload; this builder goes in as owner, which kind 0 ignores.
                errorView.setButton(action.getText(), new MultiActionClickListener(this, flox, action, 0));
            }
        }
    }
}

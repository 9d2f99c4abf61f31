package com.tortadex.driver.step.profile.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tortadex.driver.util.ProfileListItemDecorator;
import com.tortadex.driver.view.components.list.BaseListComponentLayout;

/**
 * {@code ListComponentLayout} to render a profile list.
 */
public final class ProfileListComponentLayout extends BaseListComponentLayout {
    /**
     * Constructor.
     *
     * @param context The {@code context} to reference.
     */
    public ProfileListComponentLayout(@NonNull final Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize() {
        // The decorator is built from this layout's context and handed to the inherited recycler
        // view when the layout initializes.
        recyclerView.addItemDecoration(new ProfileListItemDecorator(this.getContext()));
    }

}

/*
 * Binds a screen made of a toolbar and an icon inside a container. It can build itself by
 * inflating a layout and looking up those three views by id.
 */
package com.quanerex.android.authchallenges.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.uicomponents.toolbar.MeliToolbar;
import com.tortadex.driver.R;

public final class ToolbarImageBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout container;
    public final AppCompatImageView icon;
    public final ConstraintLayout rootView;
    public final MeliToolbar toolbar;

    public ToolbarImageBinding(ConstraintLayout rootView, MeliToolbar toolbar, ConstraintLayout container, AppCompatImageView icon) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.container = container;
        this.icon = icon;
    }

    /**
     * Inflates the magic-link error screen without a parent.
     */
    public static ToolbarImageBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent returns the layout's top view, and the cast fails with
        // ClassCastException unless that view is a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.authchallenges_activity_magic_link_error, null, false);
        // The lookups match the constructor parameters by position: toolbar, then container, then
        // icon. A missing id leaves that field null instead of failing here.
        return new ToolbarImageBinding(root, root.findViewById(R.id.evMagicLinkErrorToolbar),
                root.findViewById(R.id.magicLinkErrorConstraintLayout), root.findViewById(R.id.magicLinkErrorIv));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

/*
 * Holds direct references to the views of the hub main screen (a root layout, a list, two buttons,
 * two texts, an icon and a toolbar) and exposes the root through ViewBinding. It only stores what
 * it is given, and creating the views is left to the caller.
 */
package com.quanerex.android.hub.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.uicomponents.toolbar.MeliToolbar;

public final class HubMainBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final AndesButton primaryButton;
    public final AppCompatTextView subtitleText;
    public final AndesButton secondaryButton;
    public final AppCompatTextView titleText;
    public final AppCompatImageView iconImage;
    public final MeliToolbar toolbar;

    /**
     * Arguments are assigned by position, with titleText fourth and subtitleText sixth, which
     * differs from the field order, so swapping them would put each text in the other's view.
     */
    public HubMainBinding(ConstraintLayout root2, RecyclerView recyclerView2, AndesButton primaryButton2, AppCompatTextView titleText2, AndesButton secondaryButton2, AppCompatTextView subtitleText2, AppCompatImageView iconImage2, MeliToolbar toolbar2) {
        this.root = root2;
        this.recyclerView = recyclerView2;
        this.primaryButton = primaryButton2;
        this.titleText = titleText2;
        this.secondaryButton = secondaryButton2;
        this.subtitleText = subtitleText2;
        this.iconImage = iconImage2;
        this.toolbar = toolbar2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}

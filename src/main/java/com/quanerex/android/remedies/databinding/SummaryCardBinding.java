/*
 * Holds the views of a summary card: a root, title and details sections, card and footer
 * containers, and three text views for title, subtitle and description. Fields are final and set
 * only by the constructor. getRoot returns the root.
 */
package com.quanerex.android.remedies.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.textview.AndesTextView;

public final class SummaryCardBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final LinearLayout titleSection;

    public final AndesTextView titleView;

    public final RelativeLayout cardContainer;

    public final LinearLayout detailsSection;

    public final RelativeLayout footerContainer;

    public final AndesTextView subtitleView;

    public final AndesTextView descriptionView;

    /**
     * Several arguments share a type, including three AndesTextViews. The order must match the
     * parameter list, or text set on titleView, subtitleView or descriptionView ends up in the
     * wrong place.
     */
    public SummaryCardBinding(RelativeLayout rootView, LinearLayout titleSection, AndesTextView titleView, RelativeLayout cardContainer, LinearLayout detailsSection, RelativeLayout footerContainer, AndesTextView subtitleView, AndesTextView descriptionView) {
        this.rootView = rootView;
        this.titleSection = titleSection;
        this.titleView = titleView;
        this.cardContainer = cardContainer;
        this.detailsSection = detailsSection;
        this.footerContainer = footerContainer;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

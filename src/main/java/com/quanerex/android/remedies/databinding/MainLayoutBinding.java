/*
 * Holds direct references to the main screen's views: two image buttons, a Fresco SimpleDraweeView
 * and a set of RelativeLayout and LinearLayout containers for header, body, footer, actions,
 * message, overlay, loading and other sections. The constructor copies all eighteen arguments into
 * same-named final fields, with no checks and no derived values. getRoot returns rootView.
 */
package com.quanerex.android.remedies.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class MainLayoutBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final ImageButton primaryButton;

    public final RelativeLayout contentContainer;

    public final RelativeLayout headerContainer;

    public final RelativeLayout bodyContainer;

    public final ImageButton secondaryButton;

    /**
     * Fresco drawee view, which loads its picture from a URI or controller set on it rather than
     * from a bitmap assigned directly.
     */
    public final SimpleDraweeView imageView;

    public final RelativeLayout imageContainer;

    public final RelativeLayout topContainer;

    public final RelativeLayout bottomContainer;

    public final LinearLayout mainSection;

    public final RelativeLayout footerContainer;

    public final RelativeLayout actionsContainer;

    public final RelativeLayout messageContainer;
    public final RelativeLayout overlayContainer;
    public final LinearLayout buttonsSection;
    public final RelativeLayout loadingContainer;

    public final LinearLayout detailsSection;

    /**
     * Arguments are positional, and many share the RelativeLayout or LinearLayout type. Swapping
     * two of them still compiles but makes the fields point at the wrong views, so keep the order
     * matched to each call site.
     */
    public MainLayoutBinding(RelativeLayout rootView, ImageButton primaryButton, RelativeLayout contentContainer, RelativeLayout headerContainer, RelativeLayout bodyContainer, ImageButton secondaryButton, SimpleDraweeView imageView, RelativeLayout imageContainer, RelativeLayout topContainer, RelativeLayout bottomContainer, LinearLayout mainSection, RelativeLayout footerContainer, RelativeLayout actionsContainer, RelativeLayout messageContainer, RelativeLayout overlayContainer, LinearLayout buttonsSection, RelativeLayout loadingContainer, LinearLayout detailsSection) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.contentContainer = contentContainer;
        this.headerContainer = headerContainer;
        this.bodyContainer = bodyContainer;
        this.secondaryButton = secondaryButton;
        this.imageView = imageView;
        this.imageContainer = imageContainer;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.mainSection = mainSection;
        this.footerContainer = footerContainer;
        this.actionsContainer = actionsContainer;
        this.messageContainer = messageContainer;
        this.overlayContainer = overlayContainer;
        this.buttonsSection = buttonsSection;
        this.loadingContainer = loadingContainer;
        this.detailsSection = detailsSection;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

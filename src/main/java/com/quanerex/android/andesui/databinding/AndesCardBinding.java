/*
 * Wraps the views of the andes_layout_card layout as typed public fields. inflate attaches the
 * layout to the given parent and looks up each required child under that parent in a fixed order.
 * It then hands the found views to the constructor, and the parent itself becomes the binding's
 * root. The first id that cannot be found stops the lookups and is reported by resource name in a
 * NullPointerException.
 */
package com.quanerex.android.andesui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;

import java.util.Objects;

public final class AndesCardBinding implements ViewBinding {
    public final Group cardGroup;
    public final ConstraintLayout cardContainer;
    public final View cardPipe;
    public final TextView cardTitle;
    public final TextView cardTitleLink;
    public final FrameLayout cardView;
    public final Group linkGroup;
    public final ImageView linkIcon;
    public final Group titleGroup;
    public final View rootView;

    /**
     * Arguments come in lookup order, not field order; the two TextViews (title, then title link)
     * and the three Groups (card, link, title) share types, so swapping them compiles yet binds
     * the wrong view.
     */
    public AndesCardBinding(View view, ConstraintLayout constraintLayout, View view2, TextView textView, TextView textView2, FrameLayout frameLayout, ImageView imageView, Group group, Group group2, Group group3) {
        this.rootView = view;
        this.cardContainer = constraintLayout;
        this.cardPipe = view2;
        this.cardTitle = textView;
        this.cardTitleLink = textView2;
        this.cardView = frameLayout;
        this.linkIcon = imageView;
        this.cardGroup = group;
        this.linkGroup = group2;
        this.titleGroup = group3;
    }

    public static AndesCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A null parent fails here with a NullPointerException whose message is "parent", before
        // anything is inflated.
        Objects.requireNonNull(viewGroup, "parent");
        // The two-argument inflate with a non-null parent attaches the inflated views to it, which
        // is why every lookup below searches viewGroup rather than a returned view.
        layoutInflater.inflate(R.layout.andes_layout_card, viewGroup);
        // i always holds the id being looked up, so when a lookup returns null the throw at the
        // end names that id; e.g. if andes_card_title is absent, i is R.id.andes_card_title when
        // control falls out of the nested checks.
        int i = R.id.andes_card_container;
        // Each cast assumes the layout declares that id with a matching view type; a view of
        // another type fails with ClassCastException rather than the missing-view message.
        ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(viewGroup, R.id.andes_card_container);
        if (constraintLayout != null) {
            i = R.id.andes_card_pipe;
            View pipeView = androidx.viewbinding.ViewBindings.findChildViewById(viewGroup, R.id.andes_card_pipe);
            if (pipeView != null) {
                i = R.id.andes_card_title;
                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewGroup, R.id.andes_card_title);
                if (textView != null) {
                    i = R.id.andes_card_title_link;
                    TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewGroup, R.id.andes_card_title_link);
                    if (textView2 != null) {
                        i = R.id.andes_card_view;
                        FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(viewGroup, R.id.andes_card_view);
                        if (frameLayout != null) {
                            i = R.id.andes_link_icon;
                            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(viewGroup, R.id.andes_link_icon);
                            if (imageView != null) {
                                i = R.id.andes_view;
                                // andes_view and andes_view_link are only checked for presence;
                                // neither is passed on or kept in a field.
                                if (androidx.viewbinding.ViewBindings.findChildViewById(viewGroup, R.id.andes_view) != null) {
                                    i = R.id.andes_view_link;
                                    if (androidx.viewbinding.ViewBindings.findChildViewById(viewGroup, R.id.andes_view_link) != null) {
                                        i = R.id.group_card;
                                        Group group = (Group) androidx.viewbinding.ViewBindings.findChildViewById(viewGroup, R.id.group_card);
                                        if (group != null) {
                                            i = R.id.group_link;
                                            Group group2 = (Group) androidx.viewbinding.ViewBindings.findChildViewById(viewGroup, R.id.group_link);
                                            if (group2 != null) {
                                                i = R.id.group_title;
                                                Group group3 = (Group) androidx.viewbinding.ViewBindings.findChildViewById(viewGroup, R.id.group_title);
                                                if (group3 != null) {
                                                    // viewGroup, the caller's parent, is passed as the
                                                    // root, so getRoot returns the parent and not a view
                                                    // created by this call.
                                                    return new AndesCardBinding(viewGroup, constraintLayout, pipeView, textView, textView2, frameLayout, imageView, group, group2, group3);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewGroup.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

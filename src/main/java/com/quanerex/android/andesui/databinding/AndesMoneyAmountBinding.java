/*
 * Inflates the money amount layout, adds it to the given parent, and binds its icon and text under
 * the new ConstraintLayout root, throwing a NullPointerException that names the first missing id.
 */
package com.quanerex.android.andesui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;
import com.quanerex.android.andesui.textview.AndesTextView;

public final class AndesMoneyAmountBinding implements ViewBinding {
    public final AppCompatImageView icon;
    public final AndesTextView text;
    public final ConstraintLayout rootView;

    public AndesMoneyAmountBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AndesTextView andesTextView) {
        this.rootView = constraintLayout;
        this.icon = appCompatImageView;
        this.text = andesTextView;
    }

    public static AndesMoneyAmountBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false so that the next line can add the view explicitly; viewGroup must
        // not be null, because addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.andes_layout_money_amount, viewGroup, false);
        // The view is attached before the lookups, so it stays in the parent even if a lookup
        // below throws.
        viewGroup.addView(inflate);
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        int i = R.id.money_amount_icon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.money_amount_icon);
        if (appCompatImageView != null) {
            i = R.id.money_amount_text;
            AndesTextView andesTextView = (AndesTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.money_amount_text);
            if (andesTextView != null) {
                return new AndesMoneyAmountBinding(constraintLayout, appCompatImageView, andesTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

/*
 * Binds an already built view that holds an icon and an AndesTextView. bind finds both under the
 * given view, keeps that view as the root, and throws a NullPointerException naming the first id
 * it cannot find.
 */
package com.quanerex.android.andesui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;
import com.quanerex.android.andesui.textview.AndesTextView;

public final class AndesIconTextBinding implements ViewBinding {
    public final ImageView andesIcon;
    public final AndesTextView andesText;
    public final View rootView;

    public AndesIconTextBinding(View view, ImageView imageView, AndesTextView andesTextView) {
        this.rootView = view;
        this.andesIcon = imageView;
        this.andesText = andesTextView;
    }

    public static AndesIconTextBinding bind(View view) {
        // i is moved to each id before its lookup, so the throw reports andes_icon if the icon is
        // missing and andes_text if only the text is.
        int i = R.id.andes_icon;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.andes_icon);
        if (imageView != null) {
            i = R.id.andes_text;
            AndesTextView andesTextView = (AndesTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.andes_text);
            if (andesTextView != null) {
                return new AndesIconTextBinding(view, imageView, andesTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

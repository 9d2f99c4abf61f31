package com.quanerex.android.registration.core.view.custom.toolbar;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Sets up the registration screen's plain toolbar (the one without a custom title view): it
 * shows the toolbar, tints the status bar after the toolbar's colour, and sets its title.
 */
public final class ActionBarHelper {

    public void setup(final Window window, final Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        toolbar.setVisibility(View.VISIBLE);
        final Drawable background = toolbar.getBackground();
        if (background instanceof ColorDrawable) {
            new StatusBarDecorator(window).applyStatusBarColor(((ColorDrawable) background).getColor());
        }
    }

    public void setTitle(final Toolbar toolbar, final String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}

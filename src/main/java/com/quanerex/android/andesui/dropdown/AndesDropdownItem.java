package com.quanerex.android.andesui.dropdown;

import android.graphics.drawable.Drawable;

/**
 * One option of a dropdown: {@link #title} is its title, {@link #icon} its optional icon.
 */
public class AndesDropdownItem {

    public String title;

    public Drawable icon;

    /** Sets the title. */
    public void setTitle(final String title) {
        this.title = title;
    }
}

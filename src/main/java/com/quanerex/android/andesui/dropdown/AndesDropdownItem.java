package com.quanerex.android.andesui.dropdown;

import android.graphics.drawable.Drawable;

/**
 * One option of a dropdown: {@link #a} is its title, {@link #b} its optional icon.
 */
public class AndesDropdownItem {

    public String a;

    public Drawable b;

    /** Sets the title. */
    public void a(final String title) {
        this.a = title;
    }
}

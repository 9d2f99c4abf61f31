/*
 * Contract for a toolbar entry: its action, its icon drawable and the listener run on click.
 */
package com.quanerex.android.uicomponents.toolbar;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ToolbarItem {

    public abstract ToolbarConfiguration$Action getAction();
    public abstract Drawable getIcon();
    public abstract View.OnClickListener getClickListener();
}

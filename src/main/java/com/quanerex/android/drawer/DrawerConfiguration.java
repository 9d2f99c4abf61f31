package com.quanerex.android.drawer;

import android.content.Context;
import android.view.View;

/**
 * An interface that will be used to configure the drawer.
 */
public interface DrawerConfiguration {

    /**
     * The view that will be rendered by the drawer.
     *
     * @param context used to inflate the view.
     * @return the inflated view that will be rendered by the drawer.
     */
    View createDrawerView(Context context);
}

package com.quanerex.android.drawer;

import android.content.Context;
import android.view.View;

/**
 * Entry point for obtaining the drawer view.
 */
public final class DrawerManager {

    /**
     * Returns the view of the drawer; no drawer view is created here, so this is always null.
     * @param context the context of the host
     * @return the view of the drawer.
     */
    public static View createDrawerView(Context context) {
        // DrawerBehaviour treats this null result as a missing drawer configuration and throws.
        return null;
    }
}

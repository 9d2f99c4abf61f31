/*
 * Base for drawer navigation components: holds the Drawer they act on plus one main-looper Handler
 * shared by every subclass.
 */
package com.quanerex.android.drawer.behaviour;

import android.os.Handler;
import android.os.Looper;

import com.quanerex.android.drawer.internal.Drawer;

public abstract class AbstractDrawerBehaviour implements com.quanerex.android.commons.navigation.NavigationComponent {

    public Drawer drawer;

    public static final Handler mainHandler = new Handler( Looper.getMainLooper());

}

/*
 * Holds one shared instance and a static raw list of tabs that starts empty.
 */
package com.quanerex.android.navigation_manager.core.tabbar;

import java.util.ArrayList;

/**
 * TabBarState
 */
public final class TabBarState {
    public static final TabBarState INSTANCE = new TabBarState();
    public static final ArrayList tabs = new ArrayList();
}

package com.quanerex.android.navigation_manager.core.navigation;

/**
 * It should be implemented by all those classes that would like to provide a unique tag/id to a screen.
 */
public interface NavigationTag {
}

package com.quanerex.android.navigation_manager.core.client;

/**
 * It should be implemented by all those classes that would like to navigate from one screen to another.
 * <p>
 * For example, <code>BaseNavigableActivity</code> would implement <code>NavigationClient</code> since it is a baseclass
 * that would need to navigate from one screen to another.
 */
public interface NavigationClient {
}

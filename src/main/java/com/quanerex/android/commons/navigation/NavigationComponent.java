package com.quanerex.android.commons.navigation;

/**
 * The {@link com.quanerex.android.commons.core.behaviour.navigation.NavigationComponent} under
 * the package its navigation behaviours use.
 */
public interface NavigationComponent extends com.quanerex.android.commons.core.behaviour.navigation.NavigationComponent {
}

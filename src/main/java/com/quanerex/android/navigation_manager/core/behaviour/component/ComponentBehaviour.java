/*
 * Builds a single navigation command from the host activity's command target and runs it through
 * the host's navigation receiver.
 */
package com.quanerex.android.navigation_manager.core.behaviour.component;

import com.facebook.cache.common.d;
import com.facebook.imagepipeline.cache.NoOpCallback;
import com.quanerex.android.navigation_manager.core.BaseNavigableActivity;
import com.quanerex.android.navigation_manager.core.client.NavigationClient;
import com.quanerex.android.navigation_manager.core.client.command.StackSizeCommand;
import com.quanerex.android.navigation_manager.core.client.command.pop.PopCommand;

/**
 * Pops the host's current screen through the host's navigation receiver.
 */
public final class ComponentBehaviour {

    public final NavigationClient host;
    /**
     * Casts host to BaseNavigableActivity, so a host of any other NavigationClient type throws
     * ClassCastException here.
     */
    public final d getResultCache() {
        return ((BaseNavigableActivity) host).navigationReceiver;
    }

    public ComponentBehaviour(NavigationClient host) { //NOPMD
        this.host = host;
    }

    public void handleNavigation() {
        int count = 1;
        d registrationHelper = getResultCache();
        com.google.maps.android.clustering.algo.d argumentProperty = ((BaseNavigableActivity) host).getNavigationController().commandTarget();
        // With count fixed at 1 the first test holds, so this always sends
        // StackSizeCommand(target, 1); the PopCommand and NoOpCallback branches are never reached.
        registrationHelper.executeNavigationCommand((count == 1 ? 1 : 0) != 0 ? new StackSizeCommand(argumentProperty, 1) : (count <= 1 ? 0 : 1) != 0 ? new PopCommand(argumentProperty, count) : new NoOpCallback());
    }
}

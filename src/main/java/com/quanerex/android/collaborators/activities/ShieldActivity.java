/*
 * Shows the collaborators shield layout on top of the behaviour-driven base activity. If no
 * NavigationListener behaviour is found during setup, it registers an action bar with a back
 * action. In onCreate it fires that listener's navigation event when one is present and turns off
 * the show-shield flag on any CollaboratorComponent behaviour. It then titles the action bar from
 * the "action_bar_title" intent extra.
 */
package com.quanerex.android.collaborators.activities;

import android.os.Bundle;

import com.tortadex.driver.R;
import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.normal.ActionBarBehaviour;
import com.quanerex.android.action.bar.normal.NormalActionBarConfig;
import com.quanerex.android.collaborators.CollaboratorComponent;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.commons.core.behaviour.BehaviourManager;
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry;
import com.quanerex.android.commons.core.behaviour.navigation.NavigationComponent;
import com.quanerex.android.commons.core.behaviour.navigation.NavigationListener;

public final class ShieldActivity extends AbstractActivity {

    public static final int NO_FLAG = 0;

    @Override
    public final void initBehaviours(final BehaviourRegistry behaviours) {
        // Runs from attachBaseContext after the manager has been assigned, so getBehaviour does
        // not dereference null here.
        final NavigationListener navigationListener = getBehaviour(NavigationListener.class);
        // AbstractActivity hands in its BehaviourManager, so the cast below holds; any other
        // BehaviourRegistry, such as a WeakBehaviourManager, would throw ClassCastException.
        if(navigationListener == null) {
            ((BehaviourManager) behaviours).register(new ActionBarBehaviour((NormalActionBarConfig) new NormalActionBarConfig()
                                                           .withAction(ActionBarComponent.Action.BACK)));
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Goes through AbstractActivity.setContentView, so registered behaviours such as the
        // action bar can wrap the inflated layout.
        setContentView(R.layout.collaborators_shield_layout);

        final NavigationListener navigationListener = getBehaviour(NavigationListener.class);
        if (navigationListener != null) {
            NavigationComponent.Style style = NavigationComponent.Style.BACK;
            navigationListener.onNavigationEvent();
        }

        final CollaboratorComponent collaboratorComponent = getBehaviour(CollaboratorComponent.class);

        if (collaboratorComponent != null) {
            collaboratorComponent.setShowShield(false);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("action_bar_title"));
        }
    }
}

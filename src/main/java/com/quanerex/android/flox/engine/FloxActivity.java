/*
 * Hosts a Flox module in a layout without a collapsing header. It replaces whatever action bar
 * behaviour is already registered with one that shows no navigation action.
 */
package com.quanerex.android.flox.engine;

import com.tortadex.driver.R;
import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.normal.ActionBarBehaviour;
import com.quanerex.android.action.bar.normal.NormalActionBarConfig;
import com.quanerex.android.commons.core.behaviour.BehaviourManager;
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry;

/**
 * Activity for a Flox Module, displays an abstract UI with Toolbar and a placeholder.
 */
public final class  FloxActivity extends BaseFloxActivity {

    @Override
    public final void initLayout() {
        setContentView(R.layout.flox_activity_no_collapsable);
    }

    @Override
    public final void initBehaviours(final BehaviourRegistry manager) {
        // The superclass runs first, because the lookup below can only find behaviours that are
        // already registered.
        super.initBehaviours(manager);
        BehaviourManager behaviours = (BehaviourManager) manager;

        ActionBarBehaviour actionBar = (ActionBarBehaviour) behaviours.findBehaviour(ActionBarBehaviour.class);

        // A null result means nothing is removed. The new behaviour is registered in both cases,
        // so the activity ends up with this configuration.
        if (actionBar != null) {
            behaviours.remove(actionBar);
        }
        behaviours.register(new ActionBarBehaviour((NormalActionBarConfig) new NormalActionBarConfig()
            .withAction(ActionBarComponent.Action.NONE)));
    }
}

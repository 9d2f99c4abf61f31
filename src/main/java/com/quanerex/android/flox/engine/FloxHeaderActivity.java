/*
 * Hosts a Flox module in a collapsable layout with a header. It replaces any header action bar
 * behaviour registered earlier with one that shows no navigation action and uses the Flox header
 * view layout.
 */
package com.quanerex.android.flox.engine;

import com.tortadex.driver.R;
import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.header.HeaderActionBarBehaviour;
import com.quanerex.android.action.bar.header.HeaderActionBarConfig;
import com.quanerex.android.commons.core.behaviour.BehaviourManager;
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry;

/**
 * Activity for a Flox Module, displays an abstract UI with a Toolbar and a placeholder.
 */
public final class  FloxHeaderActivity extends BaseFloxActivity {

    @Override
    public final void initLayout() {
        setContentView(R.layout.flox_activity_collapsable);
    }

    @Override
    public final void initBehaviours(final BehaviourRegistry manager) {
        // The superclass runs first, so the lookup below can find the header behaviour it may have
        // registered.
        super.initBehaviours(manager);
        BehaviourManager behaviours = (BehaviourManager) manager;

        HeaderActionBarBehaviour headerActionBarBehaviour = (HeaderActionBarBehaviour) behaviours.findBehaviour(HeaderActionBarBehaviour.class);

        // Removing the old behaviour before registering the new one leaves only this configuration
        // in effect.
        if (headerActionBarBehaviour != null) {
            behaviours.remove(headerActionBarBehaviour);
        }
        HeaderActionBarConfig config = (HeaderActionBarConfig) new HeaderActionBarConfig()
            .withAction(ActionBarComponent.Action.NONE);
        config.collapseMode = 1;
        // The header content is taken from this layout resource instead of the action bar config's
        // default.
        config.headerLayoutId = R.layout.flox_header_view;
        behaviours.register(new HeaderActionBarBehaviour(config));
    }
}

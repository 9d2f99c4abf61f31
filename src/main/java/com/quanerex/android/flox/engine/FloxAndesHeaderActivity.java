/*
 * Hosts a Flox module in a collapsable layout topped by an Andes header. The header is
 * transparent, has a one-space title and no action item, and is tied to the layout's scroll view.
 */
package com.quanerex.android.flox.engine;

import com.tortadex.driver.R;
import com.quanerex.android.action.bar.ActionBarFactory;
import com.quanerex.android.action.bar.ActionBarItem;
import com.quanerex.android.action.bar.andes.AndesHeaderBehaviour;
import com.quanerex.android.action.bar.andes.AndesHeaderBuilder;
import com.quanerex.android.commons.core.behaviour.BehaviourManager;
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry;

public final class  FloxAndesHeaderActivity extends BaseFloxActivity {

    @Override
    public final void initLayout() {
        setContentView(R.layout.flox_activity_collapsable_andes_header);
    }

    @Override
    public final void initBehaviours(final BehaviourRegistry manager) {
        // Unlike the other Flox activities, this one does not look up or remove an existing header
        // behaviour before registering its own.
        super.initBehaviours(manager);
        BehaviourManager behaviours = (BehaviourManager) manager;

        AndesHeaderBuilder builder = (AndesHeaderBuilder) new AndesHeaderBuilder()
            .withItem(ActionBarItem.forName("NONE"));
        builder.transparent = Boolean.TRUE;
        // This id must match a view in the layout inflated by initLayout.
        builder.scrollViewId = R.id.scroll_view;
        builder.title = " ";

        final ActionBarFactory factory = com.facebook.soloader.nativeloader.PushCommandDecorator.s;

        // The style factory comes from a shared static field and is applied only when that field
        // is set. Otherwise the builder's styleFactory is left as it is.
        if (factory != null) {
            builder.styleFactory = factory;
        }

        AndesHeaderBehaviour behaviour = new AndesHeaderBehaviour(builder);

        behaviours.register(behaviour);
    }
}

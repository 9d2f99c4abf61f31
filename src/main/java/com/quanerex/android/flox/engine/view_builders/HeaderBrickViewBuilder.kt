/*
 * Binds header bricks without building any views. For each header action it starts an image load
 * of the action's icon, and when a result arrives the options menu is invalidated. It also
 * observes the brick's live data, so later emissions rebind the actions through the same method.
 */
package com.quanerex.android.flox.engine.view_builders

import android.view.View
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.HeaderAction
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.engine.performers.PerformerResult
import com.quanerex.android.flox.engine.performers.ResourceListenerAdapter
import com.quanerex.android.on.demand.resources.core.RemoteResources

/**
 * Standard header of different widgets
 */
class HeaderBrickViewBuilder : BrickViewBuilder {

    override fun buildContainer(flox: Flox) = null

    override fun buildBrick(flox: Flox, brick: FloxBrick<*>) = null

    override fun bindView(flox: Flox, view: View, brick: FloxBrick<*>) {
        (brick.data as HeaderBrickData?)?.standardHeader?.actions?.let { actions ->
            bindHeaderActions(actions, flox)
        }
        // Requires flox.activity to be non-null, and the observer is tied to that activity's
        // lifecycle.
        brick.liveData?.observe(flox.activity!!, BrickDataObserver(this, flox, brick))
    }

    /**
     * Each action gets its own loader and refresher; an action without an icon still starts a
     * loader whose resource name list is empty.
     */
    fun bindHeaderActions(actions: List<HeaderAction>, flox: Flox) {
        actions.forEach { action ->
            val resources = listOfNotNull(action.icon)
            val refresher = OptionsMenuRefresher(flox)
            val imageLoader = RemoteResources.newImageLoader()
            // Kind 0 only ever delivers a PerformerResult.
            imageLoader.withListener(ResourceListenerAdapter({ result -> refresher(result as PerformerResult) }, 0))
            imageLoader.resourceNames.addAll(resources)
            imageLoader.start()
        }
    }

}

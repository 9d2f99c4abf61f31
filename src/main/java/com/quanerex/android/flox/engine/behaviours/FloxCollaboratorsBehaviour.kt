/*
 * Turns on the collaborator shield when the flox container's unwrapped brick has the type
 * "collaborator_shield". This happens once, in onCreate, and only when the host activity is an
 * AbstractActivity that has a CollaboratorComponent behaviour. The flox is resolved from the
 * renderizable's flox id, with null treated as an empty id, and the activity is used as the
 * Context.
 */
package com.quanerex.android.flox.engine.behaviours

import com.quanerex.android.flox.engine.FloxManager
import android.content.Context
import android.os.Bundle
import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.flox.engine.BrickHelper
import com.quanerex.android.flox.utils.FloxMarker

internal class FloxCollaboratorsBehaviour(
    private val floxRenderizable: FloxRenderizable,
    private val containerService: BrickHelper = BrickHelper(),
    private val tempFloxInstanceProvider: FloxMarker
) : Behaviour() {

    /**
     * Uses FloxMarker.DEFAULT as the instance provider.
     */
    constructor(
        floxRenderizable: FloxRenderizable,
        containerService: BrickHelper = BrickHelper()
    ) : this(floxRenderizable, containerService, FloxMarker.DEFAULT)

    override fun onCreate(savedInstanceState: Bundle?) {
        val collaboratorBehaviour = (activity as? AbstractActivity)?.getBehaviour(
            CollaboratorComponent::class.java
        )
        // Returns silently when the activity is not an AbstractActivity or has no collaborator
        // behaviour.
        collaboratorBehaviour ?: return

        // Casting activity to Context throws when the behaviour has no activity yet.
        val headerBrink = containerService.getUnwrappedBrick(FloxManager.getFloxForContext(floxRenderizable.floxId.orEmpty(), activity as Context), floxRenderizable.containerBrickId)
        // The shield is only ever switched on here, never off.
        if (headerBrink != null && "collaborator_shield" == headerBrink.type) {
            collaboratorBehaviour.setShowShield(true)
        }
    }
}

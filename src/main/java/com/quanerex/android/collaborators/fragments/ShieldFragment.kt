/*
 * Fragment that inflates the collaborators shield layout and, while its behaviours are set up,
 * tells the CollaboratorComponent behaviour not to show its shield.
 */
package com.quanerex.android.collaborators.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tortadex.driver.R
import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.commons.core.AbstractFragment
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry

class ShieldFragment : AbstractFragment() {

    override fun initBehaviours(behaviourRegistry: BehaviourRegistry?) {
        // When no CollaboratorComponent behaviour is found, getBehaviour yields null and the call
        // is skipped.
        getBehaviour(CollaboratorComponent::class.java)?.setShowShield(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false for attachToRoot leaves attaching the returned view to the fragment
        // manager.
        return inflater.inflate(R.layout.collaborators_shield_layout, container, false)
    }
}

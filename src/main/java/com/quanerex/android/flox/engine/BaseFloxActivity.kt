/*
 * Base activity that installs a FloxBehaviour and the behaviours built around it into the
 * behaviour registry, then drives layout setup and back navigation through it. initBehaviours
 * creates one FloxBehaviour bound to the container and sticky bottom placeholders, hands that same
 * instance to the header, lifecycle, tracking, permissions and collaborators behaviours, and
 * registers all of them plus a navigation behaviour. onCreate and onBackPressed read
 * floxBehaviour, a lateinit property set only in initBehaviours, so initBehaviours has to run
 * before either or they throw UninitializedPropertyAccessException.
 */
package com.quanerex.android.flox.engine

import android.os.Bundle
import com.tortadex.driver.R
import com.quanerex.android.adjust.core.manager.ComponentsHelper
import com.quanerex.android.andesui.snackbar.Snackbar
import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.crashtracking.CrashTrackBehaviour
import com.quanerex.android.commons.navigation.NavigationBehaviour
import com.quanerex.android.flox.FloxTransition
import com.quanerex.android.flox.engine.behaviours.FloxCollaboratorsBehaviour
import com.quanerex.android.flox.engine.behaviours.FloxHeaderBehaviour
import com.quanerex.android.flox.engine.behaviours.FloxLifecycleBehaviour
import com.quanerex.android.flox.engine.behaviours.FloxPermissionsBehaviour
import com.quanerex.android.flox.engine.behaviours.FloxTrackingBehaviour
import com.quanerex.android.flox.engine.tracking.CrashTrackingCallback
import com.quanerex.android.flox.utils.StorageKeys

abstract class BaseFloxActivity : AbstractActivity() {

    lateinit var floxBehaviour: FloxBehaviour

    @JvmField
    val adjustManager: ComponentsHelper = ComponentsHelper()
    @JvmField
    var containerService: BrickHelper = BrickHelper()
    @JvmField
    var snackbar: Snackbar? = null

    /**
     * Called from onCreate after super.onCreate and before floxBehaviour receives the overlay
     * placeholder id.
     */
    abstract fun initLayout()

    override fun initBehaviours(behaviourRegistry: BehaviourRegistry) {
        floxBehaviour = FloxBehaviour(R.id.flox_container_placeholder, R.id.flox_sticky_bottom_view_placeholder)
        floxBehaviour.setLocalStorage(StorageKeys())
        // The same instance is passed to every dependent behaviour below, so they all share one
        // FloxBehaviour.
        val floxBehaviourLocal = floxBehaviour
        val floxHeaderBehaviour = FloxHeaderBehaviour(floxBehaviourLocal, containerService)
        val floxLifecycle = FloxLifecycleBehaviour(floxBehaviourLocal)
        val floxTrackingBehaviour = FloxTrackingBehaviour(behaviourRegistry, floxBehaviourLocal)
        val floxPermissions = FloxPermissionsBehaviour(floxBehaviourLocal)
        val floxCollaborators = FloxCollaboratorsBehaviour(floxBehaviourLocal, containerService)
        val navigationBehaviour = NavigationBehaviour.create()

        // Registration follows list order, so FloxBehaviour is registered before the behaviours
        // that depend on it. The cast here, and in the crash tracking lookup below, throws
        // ClassCastException if the registry is not a BehaviourManager.
        listOf<Pair<Class<out Behaviour>, Behaviour>>(FloxBehaviour::class.java to floxBehaviourLocal,
            FloxHeaderBehaviour::class.java to floxHeaderBehaviour,
            FloxLifecycleBehaviour::class.java to floxLifecycle,
            FloxTrackingBehaviour::class.java to floxTrackingBehaviour,
            FloxPermissionsBehaviour::class.java to floxPermissions,
            FloxCollaboratorsBehaviour::class.java to floxCollaborators,
            NavigationBehaviour::class.java to navigationBehaviour).forEach { (key, value) ->
            val manager = behaviourRegistry as BehaviourManager
            // A behaviour already registered for the same class is replaced by the Flox one
            manager.findBehaviour(key)?.let { primaryBehaviour ->
                manager.remove(primaryBehaviour) }
            manager.register(value)
        }

        ((behaviourRegistry as BehaviourManager).findBehaviour(CrashTrackBehaviour::class.java) as CrashTrackBehaviour?)?.floxTracking =
            CrashTrackingCallback(this)
        // If no CollaboratorComponent behaviour is found the safe call skips this; otherwise its
        // shield is turned off.
        getBehaviour(CollaboratorComponent::class.java)?.setShowShield(false)
    }

    /**
     * Final, so subclasses cannot change this: once the activity is destroyed the back press is
     * ignored, otherwise the exit transition chosen from floxBehaviour.mode is configured before
     * super.onBackPressed runs the default back handling.
     */
    final override fun onBackPressed() {
        if (!isDestroyed) {
            FloxTransition.configureExitTransition(floxBehaviour.mode, this)
            super.onBackPressed()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout()
        floxBehaviour.setFloxOverlayPlaceholder(R.id.flox_overlay_placeholder)
    }

    final override fun onDestroy() {
        super.onDestroy()
    }
}

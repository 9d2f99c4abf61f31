/*
 * Hosts a flox-driven screen in an activity or fragment by wrapping a FloxBehaviour that renders
 * into the placeholder container. onViewCreated takes the flox from the running flow or the saved
 * bundle and ties the flox context and LifecycleAware views to the host lifecycle. It then
 * restores StatefulView state and makes the container brick current again, and onSaveInstanceState
 * writes the views' state back. On a first view, back or destroy removes the flox context from the
 * registry and finishes the activity. Pause, save and startFlow return early without a flox.
 */
package com.quanerex.android.addresses.core.presentation.widgets.behaviours

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.tortadex.driver.R
import com.tortadex.driver.view.components.selectors.ParcelCreator
import com.quanerex.android.addresses.core.framework.flox.core.FloxContextRegistry
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.widgets.LifecycleAware
import com.quanerex.android.addresses.core.presentation.widgets.StatefulView
import com.quanerex.android.andesui.snackbar.Snackbar
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.FloxBehaviour
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.ReloadListener

class AddressesFloxBehaviour(private val lifecycle: Lifecycle, private val floxContainerPlaceholder: Int) : Behaviour(), ReloadListener {

    var flox: Flox? = null
    private var isFirstView: Boolean = false
    private val floxBehaviour: FloxBehaviour = FloxBehaviour(floxContainerPlaceholder)
    /**
     * Brick that onResume makes current; restored from the saved bundle and empty until then.
     */
    private var containerBrickId: String = ""

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Android's Parcelable lookup reads.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AddressesFloxBehaviour> = ParcelCreator(12)
    }

    fun addressesAttach(activity: AppCompatActivity) {
        floxBehaviour.attach(activity)
    }

    fun addressesAttach(fragment: Fragment) {
        floxBehaviour.attach(fragment)
    }

    fun onCreateView(savedInstanceState: Bundle) {
        // The running flow wins; otherwise the bundle's "FLOX_ID" entry names a second key under
        // which the flox itself was serialized.
        flox = AddressesFloxFlow.currentFlow
            ?: (savedInstanceState.getSerializable(savedInstanceState.getString("FLOX_ID")) as? Flox)
    }

    fun onViewCreated(savedInstanceState: Bundle) {
        flox = AddressesFloxFlow.currentFlow
            ?: (savedInstanceState.getSerializable(savedInstanceState.getString("FLOX_ID")) as? Flox)
        // Order matters: the context observer and FloxBehaviour's create calls run before views
        // are bound and restored. containerBrickId is read before onResume, so the saved brick,
        // not an empty id, becomes current.
        flox?.let { flox ->
            FloxContextRegistry.get(flox.id)?.let { floxContext ->
                lifecycle.addObserver(floxContext.generateLifecycleOwner())
            }

            floxBehaviour.run {
                onCreate(savedInstanceState)
                onPostCreate(savedInstanceState)
            }

            getFloxContainer()?.also { addLifecycleObservers(it) }

            // Each StatefulView in the container, at any depth, reads its own state from the same
            // bundle that onSaveInstanceState fills.
            getFloxContainer()?.childViews()?.forEachDescendant { view ->
                view.restoreInstanceState(savedInstanceState)
            }

            isFirstView = savedInstanceState.getBoolean("FLOX_FIRST_ACTIVITY")
            containerBrickId = savedInstanceState.getString("FLOX_CONTAINER_BRICK_KEY") ?: ""
            onResume()
        } ?: run {
            // Reached when neither the flow nor the bundle holds a flox; the snackbar is shown
            // only with an activity.
            activity?.let { activity ->
                CrashReporter.reportException(
                    TrackableException(
                        "Could not load flox on FloxFragment",
                        NullPointerException()
                    )
                )
                val snackbar = Snackbar(
                    activity,
                    activity.findViewById<View>(android.R.id.content),
                    AndesSnackbarType.ERROR,
                    activity.getString(R.string.addresses_unexpected_error),
                    AndesSnackbarDuration.SHORT
                )
                snackbar.addCallback(SnackbarCloseCallback(activity, 0))
                snackbar.show()
            }
        }
    }

    /**
     * Starts the screen's flow on its first creation, once its view is laid out: the container
     * brick becomes the current one and the flox's notification handler takes the screen, handling
     * what is already waiting for it. Nothing happens without a flox.
     */
    fun startFlow() {
        flox ?: return
        onResume()
        floxBehaviour.onResume()
    }

    override fun onBackPressed(): Boolean {
        // On a first view the activity is told to finish before FloxBehaviour handles the press;
        // FloxBehaviour's answer is what gets returned.
        finishIfFirstView()
        return floxBehaviour.onBackPressed()
    }

    override fun onReload(reloadedBrick: FloxBrick<*>) {
        floxBehaviour.onReload(reloadedBrick)
    }

    override fun onPause() {
        flox ?: return
        floxBehaviour.onPause()
    }

    override fun onResume() {
        flox?.currentBrick = containerBrickId
    }

    override fun onSaveInstanceState(outState: Bundle) {
        flox ?: return
        floxBehaviour.onSaveInstanceState(outState)

        getFloxContainer()?.childViews()?.forEachDescendant { view ->
            view.saveInstanceState(outState)
        }
    }

    /**
     * Walks the whole tree: a group that is LifecycleAware is bound itself, and then each of its
     * children is visited.
     */
    private fun addLifecycleObservers(view: View) {
        (view as? LifecycleAware)?.let {
            it.bindLifecycle(lifecycle)
        }

        (view as? ViewGroup)?.run {
            childViews().forEach {
                addLifecycleObservers(it)
            }
        }
    }

    private fun finishIfFirstView() {
        if (isFirstView) {
            flox?.let { FloxContextRegistry.remove(it.id) }
            activity?.finish()
        }
    }

    /**
     * Looks in the flox's own activity; null when the placeholder is missing or is not a
     * ViewGroup.
     */
    private fun getFloxContainer(): ViewGroup? =
        flox?.activity?.findViewById<View>(floxContainerPlaceholder)?.let { it as? ViewGroup }

    override fun onDestroy() {
        finishIfFirstView()
        super.onDestroy()
    }

    /**
     * Depth-first, parent before children; a StatefulView that is also a ViewGroup gets the block
     * and then its descendants do.
     */
    private fun Sequence<View>.forEachDescendant(block: (StatefulView) -> Unit) {
        forEach { view ->
            if (view is StatefulView) {
                block(view)
            }
            if (view is ViewGroup) {
                view.childViews().forEachDescendant(block)
            }
        }
    }

    /** The direct children of this group, in drawing order. */
    private fun ViewGroup.childViews(): Sequence<View> =
        (0 until childCount).asSequence().map { getChildAt(it) }
}

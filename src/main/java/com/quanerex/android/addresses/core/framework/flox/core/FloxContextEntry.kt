/*
 * Binds one flow's configuration and tracking to its view, which is held weakly, and to an
 * optional coroutine scope. Building an entry adds a FloxContextObserver to the view's lifecycle;
 * that observer routes dispatcher events to the view and cancels the scope on destroy. The scope
 * itself is set by the FloxContextScopeObserver returned from generateLifecycleOwner.
 */
package com.quanerex.android.addresses.core.framework.flox.core

import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

class FloxContextEntry(
    addressesFloxView: AddressesFloxViewContract,
    val configuration: AddressesFloxFlow.Configuration,
    val tracking: AddressesFloxFlow.Tracking?
) {

    /**
     * Held weakly so that entries kept in FloxContextRegistry do not keep a destroyed view alive;
     * view returns null once the view is collected.
     */
    private val viewRef = WeakReference(addressesFloxView)

    var scope: CoroutineScope? = null
    val view: AddressesFloxViewContract?
        get() = viewRef.get()

    /**
     * A new observer that gives this entry a coroutine scope for as long as the lifecycle it is
     * added to is started.
     */
    fun generateLifecycleOwner(): LifecycleObserver = FloxContextScopeObserver(this)

    init {
        view?.lifecycle?.addObserver(FloxContextObserver(this))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FloxContextEntry) return false
        // WeakReference keeps Object identity equality, so this compares the reference objects
        // rather than the views, and each entry builds its own reference.
        if (viewRef != other.viewRef) return false
        if (configuration != other.configuration) return false
        if (tracking != other.tracking) return false
        return true
    }

    override fun hashCode(): Int {
        var result = viewRef.hashCode()
        result = 31 * result + configuration.hashCode()
        result = 31 * result + (tracking?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "FloxContext(_addressesFloxView=$viewRef, configuration=$configuration, tracking=$tracking)"
}

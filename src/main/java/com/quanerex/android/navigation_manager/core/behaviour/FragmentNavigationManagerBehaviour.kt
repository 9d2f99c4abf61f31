/*
 * Attaches navigation support to a fragment. onCreate checks that the behaviour runs in a fragment
 * whose activity implements NavigationClient, then builds a ComponentBehaviour around that
 * activity, and getComponent hands that ComponentBehaviour out. Parceling writes a single int.
 */
package com.quanerex.android.navigation_manager.core.behaviour

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator
import com.quanerex.android.navigation_manager.core.behaviour.component.ComponentBehaviour
import com.quanerex.android.navigation_manager.core.client.NavigationClient

class FragmentNavigationManagerBehaviour : Behaviour() {
    /**
     * Set only in onCreate, so reading it earlier, including through getComponent, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: ComponentBehaviour

    @Suppress("UNCHECKED_CAST")
    override fun <T> getComponent(componentClass: Class<T>): T? {
        // The test asks whether componentClass is ComponentBehaviour or a supertype of it, so
        // getComponent(Any::class.java) also returns this component; every other class falls back
        // to the parent lookup.
        return if(componentClass.isAssignableFrom(ComponentBehaviour::class.java)) {
            component as T
        } else super.getComponent(componentClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both checks throw before component is assigned, so a failed onCreate leaves component
        // unset.
        if(fragment == null) throw IllegalStateException("This behavior only works with Fragments.")
        if(fragment?.requireActivity() !is NavigationClient) {
            throw ClassCastException("The Activity is not implementing a NavigationClientBridge.")
        }
        val activity = fragment?.requireActivity() as NavigationClient
        component = ComponentBehaviour(activity)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = TraceParcelCreator(16) as Parcelable.Creator<FragmentNavigationManagerBehaviour>
    }
}

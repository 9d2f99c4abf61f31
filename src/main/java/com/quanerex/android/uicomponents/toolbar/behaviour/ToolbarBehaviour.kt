/*
 * Exposes one ToolbarComponent, created with the behaviour, through the component lookup. A
 * request for ToolbarBehaviourComponent or any of its supertypes gets that component, and any
 * other class falls back to Behaviour.
 */
package com.quanerex.android.uicomponents.toolbar.behaviour

import com.quanerex.android.commons.core.behaviour.Behaviour

class ToolbarBehaviour : Behaviour() {

    val component = ToolbarComponent()

    @Suppress("UNCHECKED_CAST")
    override fun <T> getComponent(componentClass: Class<T>): T? {
        return if (componentClass.isAssignableFrom(ToolbarBehaviourComponent::class.java)) {
            component as T
        } else {
            super.getComponent(componentClass)
        }
    }
}

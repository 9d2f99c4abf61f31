package com.quanerex.android.uicomponents.toolbar.behaviour

import com.quanerex.android.commons.core.behaviour.Behaviour

class ToolbarBehaviour : Behaviour<ToolbarBehaviour>() {

    val component = ToolbarComponent()

    override fun getComponent(componentClass: Class<ToolbarBehaviour>): Any? {
        return if (componentClass.isAssignableFrom(ToolbarBehaviourComponent::class.java)) {
            component
        } else {
            super.getComponent(componentClass)
        }
    }
}

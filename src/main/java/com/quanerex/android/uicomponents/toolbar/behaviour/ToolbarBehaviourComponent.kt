package com.quanerex.android.uicomponents.toolbar.behaviour

/** The kind of component a toolbar behaviour hands out when asked. */
interface ToolbarBehaviourComponent

/** The toolbar behaviour's component. */
class ToolbarComponent : ToolbarBehaviourComponent

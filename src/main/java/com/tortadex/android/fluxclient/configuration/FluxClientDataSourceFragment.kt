package com.tortadex.android.fluxclient.configuration

import com.tortadex.android.components.ui.ValidationRuleBase
import com.tortadex.delta_components.model.event.ComponentEvent

/**
 * FluxClientManager and FluxClientModule cast their ConfigurationMarker to this class, so other
 * implementations fail there with ClassCastException. Components and list types are the layout
 * and row classes the module adds to the defaults; events are the event classes it handles.
 */
data class FluxClientDataSourceFragment(
    val fragmentNavigation: Map<String, FragmentNavOption>,
    val defaultNavigation: FragmentNavOption,
    val baseURL: String,
    val scope: String?,
    val components: List<Class<*>>,
    val stepEvents: List<Class<*>>,
    val componentEvents: List<Class<out ComponentEvent>>,
    val listTypes: List<Class<*>>,
    val moduleName: String = "SCAN",
    val moduleVersion: String = "8.1.0",
    val validations: List<Class<*>> = listOf(),
    val validationRunners: List<ValidationRuleBase> = listOf()) : ConfigurationMarker

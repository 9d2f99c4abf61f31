package com.tortadex.android.fluxclient.configuration

/**
 * FluxClientManager and FluxClientModule cast their ConfigurationMarker to this class, so other
 * implementations fail there with ClassCastException.
 */
data class FluxClientDataSourceFragment(
    val fragmentNavigation: Map<String, Map<String, Any>>,
    val defaultNavigation: FragmentNavOption,
    override val moduleName: String = "SCAN",
    override val moduleVersion: String = "8.1.0",
    val baseURL: String,
    val scope: String?,
    val components: List<ComponentLayout<*>>,
    val stepEvents: List<Class<*>>,
    override val validations: List<FlowValidation<*>> = listOf(),
    // Defaults to the same list as the validations
    override val validationRunners: List<FlowValidation<*>> = validations,
    val componentEvents: List<Event<*>>,
    val listTypes: List<ListRowType<*>>) : ConfigurationMarker

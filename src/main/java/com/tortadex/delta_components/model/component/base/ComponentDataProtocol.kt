/*
 * Read-only contract for a component's optional style and its posted and observed event maps.
 */
package com.tortadex.delta_components.model.component.base

interface ComponentDataProtocol {
    val style: ComponentStyleProtocol?
    val postableEvents: Map<String, String>?
    val observedEvents: Map<String, Map<String, *>>?
}

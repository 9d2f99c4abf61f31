/*
 * Style contract that ComponentStyle fulfils; every property is nullable, so readers must handle
 * absent values.
 */
package com.tortadex.delta_components.model.component.base

import com.tortadex.delta_components.model.component.ComponentSpacing

interface ComponentStyleProtocol {
    val spacing: ComponentSpacing?
    val outerSpacing: ComponentSpacing?
    val backgroundColor: String?
    val background: ComponentBackground?
}

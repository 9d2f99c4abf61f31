/*
 * Two decorator styles, SOLID or NONE, for Decorator's optional type.
 */
package com.tortadex.delta_components.model.component.list

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class DecoratorType {
    SOLID,
    NONE
}

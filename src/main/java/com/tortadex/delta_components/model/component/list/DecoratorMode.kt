/*
 * The five placement choices that a Decorator's mode field can take.
 */
package com.tortadex.delta_components.model.component.list

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class DecoratorMode {
    ONLY_END,
    ONLY_START,
    END_FIRST_START,
    START_END,
    IN_BETWEEN
}

/*
 * Enumerates the two scan modes, SINGLE and ENDLESS, as a serialized model.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class ScanMode {
    SINGLE,
    ENDLESS;
}

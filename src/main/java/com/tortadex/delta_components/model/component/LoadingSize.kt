/*
 * Lists four loading indicator sizes, declared from SMALL to XLARGE.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class LoadingSize {
    SMALL,
    MEDIUM,
    LARGE,
    XLARGE
}

/*
 * Named peek heights, each holding an integer in number, from NONE at 0 up to XXXXLARGE at 600.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class PeekHeight(val number: Int) {
    NONE(0),
    SMALL(50),
    MEDIUM(100),
    LARGE(200),
    XLARGE(300),
    XXLARGE(400),
    XXXLARGE(500),
    XXXXLARGE(600)
}

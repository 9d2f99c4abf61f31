package com.tortadex.android.golf.core

import com.tortadex.android.components.model.component.Component

/**
 * A step a golf screen renders: its components by id and its untyped step data.
 */
interface GolfStep {
    val components: Map<String, Component>
    val data: Map<String, Any?>
}

/*
 * Serializable, field-less go-back event payload whose TYPE constant keys the matching performer.
 */
package com.quanerex.android.xprod_flox_components.core.framework.flox.events.goBack.data

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

@Model
class BackEventData : Serializable {

    companion object {
        const val TYPE = "xprodfe_go_back"
    }
}

/*
 * A data model for a card brick whose fields are all nullable vals defaulting to null, so any
 * subset may be supplied.
 */
package com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesCard.data

import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.xprod_flox_components.core.framework.flox.common.BaseData

data class AndesCardData(

    val title: String? = null,

    val type: String? = null,

    val style: String? = null,

    val hierarchy: String? = null,

    val padding: String? = null,

    val bodyPadding: String? = null,

    val actionLinkTitle: String? = null,

    val cardAction: List<FloxEvent<*>>? = null,

    val actionLinkClicked: List<FloxEvent<*>>? = null
) : BaseData<AndesCardData>() {
    /**
     * The empty companion object lets companion extension functions be declared elsewhere.
     */
    companion object
}

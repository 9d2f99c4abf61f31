/*
 * Holds display settings for a text element: content, appearance, truncation, line limits, color,
 * gravity, line spacing and click events. update merges a newer instance into this one and keeps
 * each current value wherever the incoming one is null.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.text.TextUtils
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class TextData(
    var text: String? = null,
    var appearance: String? = null,
    var ellipsize: TextUtils.TruncateAt? = null,
    var maxLines: Int? = null,
    var minLines: Int? = null,
    var color: String? = null,
    var disabled: Boolean? = null,
    var gravity: Gravity? = null,
    var lineSpacingMultiplier: Float? = null,
    var lineSpacingExtra: Float? = null,
    var onClicked: List<FloxEvent<*>>? = null,
) : BaseStyleData<TextData>(), Serializable {

    /**
     * Each non-null incoming value replaces the current one, and each null leaves it in place. For
     * example, incoming text null and maxLines 3 keep the old text and set maxLines to 3. If data
     * is null, every field handled here stays unchanged.
     */
    override fun update(data: TextData?) {
        super.update(data)
        text = data?.text ?: text
        appearance = data?.appearance ?: appearance
        ellipsize = data?.ellipsize ?: ellipsize
        maxLines = data?.maxLines ?: maxLines
        minLines = data?.minLines ?: minLines
        color = data?.color ?: color
        disabled = data?.disabled ?: disabled
        gravity = data?.gravity ?: gravity
        lineSpacingMultiplier = data?.lineSpacingMultiplier ?: lineSpacingMultiplier
        lineSpacingExtra = data?.lineSpacingExtra ?: lineSpacingExtra
        onClicked = data?.onClicked ?: onClicked
        // spacing is not declared in this class but is merged here too.
        spacing = data?.spacing ?: spacing
    }
}

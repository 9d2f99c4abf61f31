package com.quanerex.android.liveness_detection.liveness.models

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.liveness_detection.liveness.models.dto.AbstractModel

/**
 * The body of every liveness call: a model, or a redirect the flow follows instead.
 */
@Model
class APIResult {
    private var model: AbstractModel? = null
    private var redirectUrl: String? = null

    fun getModel(): AbstractModel? = model

    fun getRedirectUrl(): String? = redirectUrl

    fun isRedirect(): Boolean = !redirectUrl.isNullOrEmpty()
}

package com.quanerex.android.mlwebkit.deeplinks.model

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * deeplink is null when the response carries none, so callers must handle that case.
 */
@Model
/**
 * This model is used to handle the response from the TargetURL service.
 * @param deeplink Native deeplink to open
 */
data class TargetURLResponse(val deeplink: String?)

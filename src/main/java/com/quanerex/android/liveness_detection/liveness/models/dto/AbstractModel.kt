package com.quanerex.android.liveness_detection.liveness.models.dto

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.commons.serialization.annotations.SubType
import com.quanerex.android.commons.serialization.annotations.SubTypes
import com.quanerex.android.commons.serialization.annotations.TypeInfo

/**
 * What a liveness call answers, picked by its "model_id": the initialization keys, the
 * customization of the session, the validation result, an unsupported device or an error. Each
 * carries the session data the tracks use.
 */
@Model
@SubTypes(
    SubType(name = "initialization", value = InitializationModel::class),
    SubType(name = "customization", value = CustomizationModel::class),
    SubType(name = "result", value = ResultModel::class),
    SubType(name = "unsupported", value = UnsupportedModel::class),
    SubType(name = "error", value = ErrorModel::class)
)
@TypeInfo(property = "model_id")
abstract class AbstractModel {
    var modelId: String? = null
    private var data: DataModel? = null

    fun dataModel(): DataModel? = data

    /**
     * The session id and the parameters every track of the session carries.
     */
    class DataModel {
        private var sessionId: String? = null
        private var params: HashMap<String, Any>? = null

        fun sessionId(): String? = sessionId

        fun params(): HashMap<String, Any>? = params
    }
}

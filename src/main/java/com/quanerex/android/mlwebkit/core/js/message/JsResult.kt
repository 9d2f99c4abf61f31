/*
 * Holds an outcome for the page as an optional result and an optional error, built either from a
 * received map or through a builder lambda whose result and error setters fill the private fields.
 * toMap writes back only the fields that are set, so success() gives {"result":"Success"} and
 * error("bad") gives {"error":{"cause":"validation_error","info":"bad"}}.
 */
package com.quanerex.android.mlwebkit.core.js.message

import com.quanerex.android.mlwebkit.core.utils.JsResultMapper

class JsResult : JsResultMapper {

    private var result: Any? = null
    private var error: Any? = null

    /**
     * Keys other than result and error are ignored.
     */
    constructor(json: Map<String, Any?>) {
        result = json[PROTOCOL_ARGS_RESULT_FIELD_NAME]
        error = json[PROTOCOL_ARGS_ERROR_FIELD_NAME]
    }

    constructor(builder: JsResult.() -> Unit) {
        builder(this)
    }

    fun result(mappable: JsResultMapper) {
        this.result = mappable.toMap()
    }

    fun result(value: Any) {
        this.result = value
    }

    /**
     * A null map clears any earlier result, and toMap then omits the key.
     */
    fun result(result: Map<String, Any?>?) {
        this.result = result
    }

    fun result(jsonList: List<Map<String, Any?>>) {
        this.result = jsonList
    }

    fun resultFromListOfMappable(mappableList: List<JsResultMapper>) {
        this.result = mappableList.map { it.toMap() }
    }

    fun error(mappable: JsResultMapper) {
        this.error = mappable.toMap()
    }

    fun error(error: Map<String, Any?>?) {
        this.error = error
    }

    /**
     * Only error is checked, so a value that has both fields set is not a success.
     */
    fun isSuccess(): Boolean = error == null

    override fun toMap(): Map<String, Any?> {
        return buildMap {
            result?.let { put(PROTOCOL_ARGS_RESULT_FIELD_NAME, it) }
            error?.let { put(PROTOCOL_ARGS_ERROR_FIELD_NAME, it) }
        }
    }

    companion object {
        private const val PROTOCOL_ARGS_RESULT_FIELD_NAME = "result"
        private const val PROTOCOL_ARGS_ERROR_FIELD_NAME = "error"
        private const val RESULT_SUCCESS = "Success"
        private const val RESULT_ERROR_CAUSE = "cause"
        private const val RESULT_ERROR_INFO = "info"
        private const val RESULT_ERROR_CAUSE_VALIDATION = "validation_error"

        fun success() = JsResult {
            result(RESULT_SUCCESS)
        }

        /** Neither result nor error: an empty success ({}). */
        fun empty() = JsResult {}

        /**
         * A null message is sent as an empty info string.
         */
        fun error(message: String? = null) = JsResult {
            error(
                mapOf(
                    RESULT_ERROR_CAUSE to RESULT_ERROR_CAUSE_VALIDATION,
                    RESULT_ERROR_INFO to (message ?: "")
                )
            )
        }
    }
}

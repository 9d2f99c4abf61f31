/*
 * A serializable request description, filled in through chaining withX setters that each return
 * the same instance.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
class RequestActionData : Serializable {

    var params: List<Map<String, String>>? = null
        private set

    /**
     * Readable only through toString, and set only by withMethod.
     */
    private var method: String? = null

    /**
     * No method in this class assigns it.
     */
    var filename: String? = null
        private set

    var path: String? = null
        private set

    override fun toString() =
        "RequestActionData{" +
            "params=" + params +
            ", path=" + path +
            ", method=" + method +
            '}'

    fun withParams(params: List<Map<String, String>>?) = apply { this.params = params }

    fun withMethod(method: String?) = apply { this.method = method }

    fun withPath(path: String?) = apply { this.path = path }

    companion object {
        /**
         * Fixes the Java serialization version, so stored instances stay readable while this value
         * is unchanged.
         */
        private const val serialVersionUID: Long = 8619893086418740329L
    }
}

/*
 * Describes one call to run on a webview brick: the target brick id, the method name and its
 * arguments. Two calls are equal when all three fields are equal, and the arguments map is
 * compared by its contents.
 */
package com.quanerex.android.flox.engine.flox_models.webview

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
class WebviewMethod(
    val webviewBrickId: String,
    val method: String,
    val arguments: HashMap<String, Any?>
) : Serializable {

    override fun hashCode(): Int {
        var result = webviewBrickId.hashCode()
        result = 31 * result + method.hashCode()
        // The hash follows the map's current contents, so changing the map after the object is
        // stored in a hash-based collection changes its hash.
        result = 31 * result + arguments.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebviewMethod(webviewBrickId=$webviewBrickId, method=$method, arguments=$arguments)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebviewMethod) return false

        if (webviewBrickId != other.webviewBrickId) return false
        if (method != other.method) return false
        if (arguments != other.arguments) return false

        return true
    }

    companion object {
        private const val serialVersionUID = -83L
    }
}

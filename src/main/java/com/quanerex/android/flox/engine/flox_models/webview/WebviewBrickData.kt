/*
 * Holds the serializable data of a webview brick: a url, an authentication mode and an optional
 * refresh mode. update takes a newer instance of the same brick, passes its pending method to
 * whatever Updatable was set as delegate, and copies its refresh mode only when that is not null.
 * equals and hashCode compare only url, authenticationMode and refreshMode.
 */
package com.quanerex.android.flox.engine.flox_models.webview

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.Updatable
import java.io.Serializable

@Model
class WebviewBrickData @JvmOverloads constructor(
    private val url: String?,
    val authenticationMode: String?,
    var refreshMode: String? = null
) : Serializable, Updatable  {

    override fun toString(): String {
        return "WebviewBrickData(url=$url, authenticationMode=$authenticationMode, refreshMode=$refreshMode)"
    }

    /**
     * A non-null argument that is not a WebviewBrickData makes this cast throw ClassCastException.
     */
    override fun update(delegate: Any?) = update(delegate as WebviewBrickData?)

    fun update(delegate: WebviewBrickData?) {
        delegate?.let {
            // The pending method is forwarded even when it is null; with no delegate set, nothing
            // is forwarded.
            getUpdateDelegate()?.update(it.pendingMethodToExecute)
            if (it.refreshMode != null) {
                refreshMode = it.refreshMode
            }
        }
    }

    /**
     * Left out of equals, hashCode and toString, so two instances that differ only here are equal.
     */
    var pendingMethodToExecute: WebviewMethod? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebviewBrickData) return false

        if (url != other.url) return false
        if (authenticationMode != other.authenticationMode) return false
        if (refreshMode != other.refreshMode) return false

        return true
    }

    /**
     * Java serialization skips this field, so a deserialized instance has no delegate until
     * setUpdateDelegate is called again.
     */
    @Transient
    private var updateDelegate: Updatable? = null

    fun getUpdateDelegate(): Updatable? {
        return updateDelegate
    }

    fun setUpdateDelegate(updateDelegate: Updatable?) {
        this.updateDelegate = updateDelegate
    }

    fun getUrl(): String? {
        return url
    }

    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + (authenticationMode?.hashCode() ?: 0)
        result = 31 * result + (refreshMode?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val TYPE = "webview"
        private const val serialVersionUID = -7852L
    }
}

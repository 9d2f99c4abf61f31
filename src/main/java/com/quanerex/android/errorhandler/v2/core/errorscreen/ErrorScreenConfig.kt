/*
 * Holds the title, subtitle and optional retry listener of a v2 error screen.
 * ErrorScreenBuilder.bindErrorCode assigns errorCode after construction.
 */
package com.quanerex.android.errorhandler.v2.core.errorscreen

import android.view.View

class ErrorScreenConfig(
    val title: String,
    val subtitle: String,
    val retryListener: View.OnClickListener?,
) {
    /**
     * Exposed to Java as a plain field and left out of equals, hashCode and toString, so it never
     * affects comparison.
     */
    @JvmField
    var errorCode: String? = null

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + (retryListener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorScreenConfig(title=$title, subtitle=$subtitle, retryListener=$retryListener)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorScreenConfig) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (retryListener != other.retryListener) return false

        return true
    }

}

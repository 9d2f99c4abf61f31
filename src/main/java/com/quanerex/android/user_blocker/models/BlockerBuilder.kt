package com.quanerex.android.user_blocker.models

import android.os.Bundle

/**
 * BlockerBuilder class is in charge of keep the information that is used to build a BlockerInfo object
 *
 * @see BlockerInfo
 */
class BlockerBuilder(val type: String, var link: String) {

    var primary: Boolean = false
    var secondary: Boolean = false
    var locked: Boolean = false
    var flags: Int = 0
    private var extras: Bundle? = null

    /**
     * add Extras to the BlockerInfo model Object, only when the bundle is not empty
     *
     * @param extras is a [Bundle] with params related to the flow
     */
    fun setExtras(extras: Bundle?): BlockerBuilder {
        // A null bundle or one with no keys leaves earlier extras in place, so build() never
        // carries an empty bundle.
        if (extras != null && (extras.keySet()?.size ?: 0) > 0) {
            this.extras = extras
        }
        return this
    }

    /**
     * Generate a [BlockerInfo] Object
     */
    fun build() = BlockerInfo(type, link, primary, secondary, locked, flags, extras)

    override fun toString(): String {
        return "Builder(type=$type, link=$link)"
    }

    /**
     * Equality and hash use only type and link, so builders that differ only in flags, booleans or
     * extras compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlockerBuilder) return false
        if (type != other.type) return false
        if (link != other.link) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + link.hashCode()
        return result
    }
}

/*
 * A parcelable ScreenStack that holds at most one fragment tag. Adding a tag replaces the current
 * one, popping clears it, and size is therefore only 0 or 1.
 */
package com.quanerex.android.navigation_manager.core.stack.manager

import android.os.Parcel
import android.os.Parcelable

internal class SingleGroup : ScreenStack {

    var fragment: String? = null

    /**
     * Peeking while empty throws IllegalStateException rather than returning null.
     */
    override fun peek(): String = fragment ?: throw IllegalStateException("Trying to peek a empty Group")

    override fun pop() {
        fragment = null
    }

    override fun add(fragment: String) {
        this.fragment = fragment
    }

    override fun size(): Int = fragment?.let { 1 } ?: 0

    override fun isEmpty(): Boolean = fragment == null

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fragment)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleGroup> = SingleGroupCreator()
    }
}

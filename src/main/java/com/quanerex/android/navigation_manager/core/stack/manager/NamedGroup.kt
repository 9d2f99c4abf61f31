/*
 * A parcelable ScreenStack holding a named, last-in-first-out stack of fragment tags. Add pushes a
 * tag, while peek and pop act on the newest one. The parcel form writes the name and then the
 * tags, bottom to top, and the parcel constructor reads them back in that same order.
 */
package com.quanerex.android.navigation_manager.core.stack.manager

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList
import java.util.Stack

internal class NamedGroup : ScreenStack {

    val groupName: String

    private val fragments: Stack<String>

    constructor(groupName: String) {
        this.groupName = groupName
        this.fragments = Stack()
    }

    constructor(parcel: Parcel) {
        this.groupName = parcel.readString()!!
        this.fragments = Stack()
        // Tags are pushed in list order, so the bottom of the stack is restored first and the last
        // written tag is on top again.
        this.fragments.addAll(parcel.createStringArrayList()!!)
    }

    /**
     * On an empty group this throws EmptyStackException from java.util.Stack.
     */
    override fun peek(): String = fragments.peek()

    override fun pop() {
        fragments.pop()
    }

    override fun add(fragment: String) {
        fragments.push(fragment)
    }

    override fun size(): Int = fragments.size

    override fun isEmpty(): Boolean = fragments.empty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupName)
        out.writeStringList(ArrayList(fragments))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NamedGroup> = NamedGroupCreator()
    }
}

package com.quanerex.android.commons.core.login

import java.util.concurrent.CopyOnWriteArrayList

/** What listens for the user's login while it is alive, in registration order. */
object LoginListeners {
    @JvmField
    val listeners: MutableList<Any> = CopyOnWriteArrayList()
}

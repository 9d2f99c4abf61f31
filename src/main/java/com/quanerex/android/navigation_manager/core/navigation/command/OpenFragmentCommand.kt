/*
 * Captures the arguments for opening a fragment of a given AbstractFragment subclass and, on
 * execute, forwards all five unchanged to the receiver's k.
 */
package com.quanerex.android.navigation_manager.core.navigation.command

import android.os.Bundle
import com.google.android.material.datepicker.d
import com.quanerex.android.commons.core.AbstractFragment
import com.quanerex.android.navigation_manager.core.navigation.NavigationTransitionTabbar

class OpenFragmentCommand(
    private val navigationReceiver: d,
    private val fragmentClass: Class<out AbstractFragment>,
    private var bundle: Bundle?,
    private val addStack: Boolean,
    private val key: String?,
    private val transition: NavigationTransitionTabbar,
) : NavigationAction {

    /**
     * Declares IllegalAccessException and InstantiationException for Java callers; since k is the
     * only call made here, any such exception comes from k.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun execute() {
        navigationReceiver.apply {
            k(fragmentClass, bundle, addStack, key, transition)
        }
    }
}

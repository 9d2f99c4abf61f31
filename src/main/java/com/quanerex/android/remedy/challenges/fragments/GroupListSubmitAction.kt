/*
 * Wraps submitChallenge as a no-argument function object that callers can invoke.
 */
package com.quanerex.android.remedy.challenges.fragments

import kotlin.jvm.functions.Function0

internal class GroupListSubmitAction(private val fragment: GroupListFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.submitChallenge()
    }
}

package com.quanerex.notificationcenter.service

import com.quanerex.android.commons.core.behaviour.Behaviour

/**
 * The behaviours the app gives the notification center screen on top of its own.
 */
class NotifCenterBehaviours {

    val behaviours: MutableList<Behaviour> = ArrayList()

    companion object {
        @JvmStatic
        val instance = NotifCenterBehaviours()
    }
}

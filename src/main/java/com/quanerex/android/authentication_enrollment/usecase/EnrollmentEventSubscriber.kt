package com.quanerex.android.authentication_enrollment.usecase

import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.DefaultEngine
import de.greenrobot.event.g

class EnrollmentEventSubscriber(private val eventBus: g) : EventSubscriber {
    override fun engineClass(): Class<*> {
        return DefaultEngine::class.java
    }

    /**
     * The bundle is never read. Every event delivered here only calls g() on the injected bus.
     */
    override fun onEvent(bundle: Bundle) {
        eventBus.g()
    }

    override fun threadMode(): ThreadMode {
        return ThreadMode.CALLER
    }
}

/*
 * Subscribes to the commons event dispatcher, naming DefaultEngine as its engine and CALLER as its
 * thread mode, and reacts to each delivered event by clearing the enrollment repository passed to
 * its constructor.
 */
package com.quanerex.android.authentication_enrollment.usecase

import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.DefaultEngine
import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository

class EnrollmentEventSubscriber(private val eventBus: EnrollmentRepository) : EventSubscriber {
    override fun engineClass(): Class<*> {
        return DefaultEngine::class.java
    }

    /**
     * The bundle is never read. Every event delivered here only clears the injected repository.
     */
    override fun onEvent(bundle: Bundle) {
        eventBus.clear()
    }

    override fun threadMode(): ThreadMode {
        return ThreadMode.CALLER
    }
}

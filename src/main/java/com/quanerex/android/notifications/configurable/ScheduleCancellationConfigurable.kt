/*
 * When configured, stores the context and then asks a lazily built CancellationScheduler whether
 * to cancel or continue the schedule. It runs onCancel or onContinuation inside runBlocking, so
 * the calling thread waits for that suspend work to finish.
 */
package com.quanerex.android.notifications.configurable

import android.app.Application
import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.notifications.strategy.CancellationScheduler
import kotlinx.coroutines.runBlocking

/**
 * Decides on configuration whether the notification schedule is cancelled or continued.
 */
class ScheduleCancellationConfigurable : Configurable {

    private lateinit var context: Context

    override fun getPriority() = 7

    /**
     * Lazy, so context must be assigned before the first access, and the cast throws unless the
     * context is an Application.
     */
    internal val scheduler by lazy { CancellationScheduler(context as Application) }

    override fun configure(context: Context) {
        // This must come before the scheduler is touched below, or the lateinit context is still
        // unset.
        this.context  = context
        with(scheduler) {
            runBlocking {
                if (shouldCancel()) {
                    onCancel()
                } else {
                    onContinuation()
                }
            }
        }
    }
}

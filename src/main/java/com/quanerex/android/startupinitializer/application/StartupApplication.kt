/*
 * A base application whose onCreate builds the dependency container, runs super.onCreate through
 * the configurable scope as a tracked step, lets the subclass register its startup work, starts
 * the processor and then completes startupHelper.
 */
package com.quanerex.android.startupinitializer.application

import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompatApplication
import com.quanerex.android.security_two_fa.totpinapp.core.FeatureConfig
import kotlinx.coroutines.CompletableDeferred

abstract class StartupApplication : SplitCompatApplication() {

    abstract fun setupStartup()

    /**
     * This is final, so subclasses hook in only through setupStartup, which runs after
     * super.onCreate is configured and before the processor starts.
     */
    final override fun onCreate() {
        val startupDependenciesContainer = container.value

        startupDependenciesContainer.configurableScope.value.configure({ superOnCreate() }) {
            trackableName = "super.onCreate"
            furyApp = StartupFuryApp.STARTUP_INITIALIZER
        }
        setupStartup()
        startupDependenciesContainer.processor.value.start()
        // Anything awaiting startupHelper resumes only once processor.start has returned; because
        // the deferred lives in the companion, it completes once per process and a second complete
        // returns false.
        startupHelper.complete(true)
    }

    /**
     * This private wrapper lets the configure lambda and the companion reach super.onCreate.
     */
    private fun superOnCreate() {
        super.onCreate()
    }

    private val container: Lazy<StartupDependenciesContainer> =
        lazy { StartupDependenciesContainer(this) }

    companion object {

        private val featureConfig = FeatureConfig()

        internal val startupHelper = CompletableDeferred<Boolean>()

        /**
         * The startup's own configurable ([StartupConfigurator], run first in the configured
         * scope) has its context: the application's super.onCreate runs now.
         */
        @JvmStatic
        fun onContainerCreated(application: StartupApplication, context: Context) {
            application.superOnCreate()
        }
    }
}

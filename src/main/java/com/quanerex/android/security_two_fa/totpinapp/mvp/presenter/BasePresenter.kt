/*
 * Gives presenters a coroutine scope on one supervisor job, with default settings and a dispatcher
 * strategy that subclasses may override.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter


import com.quanerex.android.security_two_fa.totpinapp.core.AppSettings
import com.quanerex.android.security_two_fa.totpinapp.core.DispatcherStrategy
import com.quanerex.android.security_two_fa.totpinapp.mvp.view.OtpView

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

abstract class BasePresenter : CoroutineScope {

    protected val config: AppSettings = AppSettings.Default

    /**
     * Under a SupervisorJob a failed child coroutine does not cancel its siblings, while
     * cancelling this job cancels all of them.
     */
    internal val job = SupervisorJob()

    // Every configuration runs presenter work on the main dispatcher
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main + CoroutineExceptionHandler { _, _ -> }

    open fun config(): AppSettings = config

    open val dispatcher: DispatcherStrategy = DispatcherStrategy.Default

    /**
     * Must be assigned before view() is called, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: OtpView

    fun view() = view
}

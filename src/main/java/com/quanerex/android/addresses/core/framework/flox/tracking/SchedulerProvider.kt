package com.quanerex.android.addresses.core.framework.flox.tracking

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers a request runs on: its call on the IO pool, its result on the main thread.
 */
class SchedulerProvider {
    fun io(): Scheduler = Schedulers.io()

    fun main(): Scheduler = AndroidSchedulers.mainThread()
}

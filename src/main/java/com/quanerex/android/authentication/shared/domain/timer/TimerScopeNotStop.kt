/*
 * Counts down on a coroutine, posting each remaining time through the caller's mapping callback to
 * ticks, then posts the mapped idle state.
 */
package com.quanerex.android.authentication.shared.domain.timer

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay

class TimerScopeNotStop {
    val ticks = MutableLiveData<Any>()

    /**
     * Posts the remaining time every [stepRate] millis and finally posts [Idle].
     */
    internal suspend fun start(totalMillis: Long, stepRate: Long, onVerifyTimer: (TimerState) -> Any) {
        // The remainder is dropped: 1000 ms at 300 ms steps posts 1000, 700 and 400.
        repeat((totalMillis / stepRate).toInt()) {
            ticks.postValue(onVerifyTimer(Timeout2(totalMillis - (it * stepRate))))
            delay(stepRate)
        }
        ticks.postValue(onVerifyTimer(Idle.INSTANCE))
    }
}

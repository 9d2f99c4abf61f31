package com.quanerex.android.authentication.shared.domain.timer

import androidx.lifecycle.a0
import com.google.firebase.ml.modeldownloader.internal.o

class TimerScopeNotStop {
    val ticks = a0<TimerState>()

    /**
     * Posts the remaining time every [stepRate] millis and finally posts [Idle].
     */
    internal suspend fun start(totalMillis: Long, stepRate: Long, onVerifyTimer: (TimerState) -> TimerState) {
        // Tick count is totalMillis / stepRate, truncated. For example, 10000 / 3000 posts 10000,
        // 7000 and 4000, then Idle. A stepRate of zero throws ArithmeticException.
        repeat((totalMillis / stepRate).toInt()) {
            ticks.j(onVerifyTimer(Timeout(totalMillis - (it * stepRate))))
            o.f(stepRate)
        }
        ticks.j(onVerifyTimer(Idle))
    }
}

/*
 * Holds the countdown input for the blocked-logout screen and maps timer ticks into values the
 * activity renders. The activity must set resource before calling startCountDownTimer. The timer
 * then runs with a 500 ms step: countdown ticks become LogoutTimestampEntity seconds, and the
 * closing tick becomes a UriEntity carrying the redirection uri.
 */
package com.quanerex.android.authentication.logout.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.authentication.logout.data.entities.LogoutTimestampEntity
import com.quanerex.android.authentication.logout.data.entities.UriEntity
import com.quanerex.android.authentication.logout.domain.model.CountDownTimerResource
import com.quanerex.android.authentication.shared.domain.timer.Timeout2
import com.quanerex.android.authentication.shared.domain.timer.TimerScopeNotStop
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Step in milliseconds handed to the timer together with the total duration.
 */
private const val TIME = 500L

/**
 * @param dispatcher dispatcher running this coroutine. Defaults to [Dispatchers.Default].
 */
class BlockLogoutViewModel(
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {
    var resource: CountDownTimerResource? = null
    val timer = TimerScopeNotStop()

    fun startCountDownTimer() {
        // Without a resource nothing is launched, so the observed ticks never emit.
        val time = resource ?: return
        viewModelScope.launch(context = dispatcher) {
            val uri = time.uri
            timer.start(time.time, TIME){
                // Remaining milliseconds are truncated to whole seconds and then incremented, so
                // the shown value rounds up. For example, 29500 becomes 29 and then 30, and 400
                // becomes 0 and then 1.
                when(it){
                    is Timeout2 -> LogoutTimestampEntity(TimeUnit.MILLISECONDS.toSeconds(it.durationMillis) + 1)
                    // Idle, the last tick.
                    else -> UriEntity(uri)
                }
            }
        }
    }
}

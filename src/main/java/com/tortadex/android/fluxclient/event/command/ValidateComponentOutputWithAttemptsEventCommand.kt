/*
 * Checks a component output against a list of expected values, counting failed attempts per
 * validation id in session key-value storage, and posts a success, error or max-attempts event.
 * Each execute call launches a coroutine on the main dispatcher under a supervisor job, reads the
 * current outputs, and branches on the stored attempt count. Once the count reaches the maximum, a
 * timestamp under a prefixed key starts a lockout. When enough seconds have passed since then,
 * both keys are cleared and execute runs again, so the output is judged as if no attempts had been
 * made.
 */
package com.tortadex.android.fluxclient.event.command

import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.android.fluxclient.entities.event.ValidateComponentOutputWithAttemptsEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class ValidateComponentOutputWithAttemptsEventCommand(
    private val sessionKvsManager: KeyValueStorage,
    private val getComponentOutputs: suspend () -> Map<String, String>,
    private val onEventPosted: (source: String, eventKey: String, eventData: Map<String, Any?>?) -> Unit,
) : StepEventCommand, CoroutineScope {
    companion object {
        private const val TIME_PREFIX = "time_"
    }

    private val job = SupervisorJob()

    override fun execute(event: StepEvent, insight: Map<String, Any?>?) {

        // The cast throws ClassCastException if any other StepEvent type is passed in.
        event as ValidateComponentOutputWithAttemptsEvent
        launch {

            // A missing output becomes an empty string, so it can only match an empty expected
            // value.
            val componentOutput = getComponentOutputs()[event.outputKey] ?: ""
            val countAttemptKey = event.validationId
            val countAttempts: Int = sessionKvsManager.getValue(countAttemptKey) ?: 0

            // With maxAttempts 3, counts 0, 1 and 2 are still validated, and a count of 3 goes to
            // the lockout branch; a maxAttempts of zero or less always goes there.
            val validationSuccess = countAttempts < event.maxAttempts

            if (validationSuccess) {

                // Matches when an expected value equals the whole output; e.g. "ABC123" rejects "C12".
                val isValidExpectedValue = event.expectedValues.any {
                    it.equals(componentOutput, event.ignoreCase)
                }

                if (isValidExpectedValue) {
                    // Clearing the counter on success means the next validation with this id
                    // starts from zero.
                    sessionKvsManager.remove(countAttemptKey)
                    onEventPosted(
                        "ValidateComponentOutputWithAttemptsEventCommand",
                        event.eventKeySuccess,
                        insight,
                    )
                } else {
                    val newCountAttempts = countAttempts + 1
                    // With a count of 2 and a maximum of 3, this stores 3, so the next call lands
                    // in the lockout branch.
                    sessionKvsManager.put(countAttemptKey, newCountAttempts)
                    onEventPosted(
                        "ValidateComponentOutputWithAttemptsEventCommand",
                        event.eventKeyError,
                        insight,
                    )
                }
            } else {
                val timeAttemptKey = TIME_PREFIX + countAttemptKey
                val virtualTimeAttempt: Long = sessionKvsManager.getValue(timeAttemptKey) ?: 0L

                if (virtualTimeAttempt == 0L) {
                    // The first call in lockout only records the current time and then falls
                    // through to post the max-attempts event.
                    sessionKvsManager.put(timeAttemptKey, System.currentTimeMillis())
                } else if (attemptsExpiredTimes(virtualTimeAttempt, event.timeToExpiredAttempts)) {
                    sessionKvsManager.remove(countAttemptKey)
                    sessionKvsManager.remove(timeAttemptKey)
                    // This launches a fresh coroutine; the counter now reads 0, so the output is
                    // validated again instead of being rejected.
                    this@ValidateComponentOutputWithAttemptsEventCommand.execute(event, insight)
                    return@launch
                }

                onEventPosted(
                    "ValidateComponentOutputWithAttemptsEventCommand",
                    event.eventKeyReachMaxAttempts,
                    insight,
                )
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private fun attemptsExpiredTimes(virtualTimeAttempt: Long, maxTimeToAwait: Long): Boolean {

        val currentRealTime = Calendar.getInstance().timeInMillis
        val virtualTimeCalculated = currentRealTime - virtualTimeAttempt

        // Elapsed milliseconds are truncated to whole seconds, so 59,900 ms counts as 59 and does
        // not yet satisfy a limit of 60.
        val timeBetweenAttempts = TimeUnit.MILLISECONDS.toSeconds(virtualTimeCalculated)

        return timeBetweenAttempts >= maxTimeToAwait
    }
}

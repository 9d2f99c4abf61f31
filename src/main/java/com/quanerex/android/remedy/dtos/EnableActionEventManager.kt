package com.quanerex.android.remedy.dtos

/**
 * The events an action waits for before it enables (a checkbox checked, a file uploaded): for each
 * event name, how many are required and how many have happened.
 */
class EnableActionEventManager {

    private val required = HashMap<String, Int>()
    private val happened = HashMap<String, Int>()

    /** One more [event] the action needs; [done] when it has happened already. */
    fun addRequiredEventForEnableAction(event: String, done: Boolean) {
        required[event] = (required[event] ?: 0) + 1
        if (done) {
            manageEventCounter(event, true)
        }
    }

    /** An [event] happened ([done]) or was undone. */
    fun manageEventCounter(event: String, done: Boolean) {
        val count = (happened[event] ?: 0) + if (done) 1 else -1
        happened[event] = count.coerceIn(0, required[event] ?: 0)
    }

    /** Whether every required event has happened. */
    fun areRequiredEventsCompleted(): Boolean =
        required.all { (event, count) -> (happened[event] ?: 0) >= count }
}

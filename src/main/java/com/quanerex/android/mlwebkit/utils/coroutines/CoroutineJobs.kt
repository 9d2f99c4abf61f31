@file:JvmName("CoroutineJobs")

package com.quanerex.android.mlwebkit.utils.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

val runningJobs = LinkedHashMap<String, Job>()

// Lanza el bloque sólo si no hay un job activo con el mismo id; si lo hay, devuelve null.
fun CoroutineScope.launchUniqueJob(block: suspend CoroutineScope.() -> Unit): Job? {
    // The id is fixed, so every caller in the process shares one slot, whatever scope or block it
    // passes.
    if (runningJobs.containsKey("get-json-from-network-id")) {
        val runningJob = runningJobs["get-json-from-network-id"]
        if (runningJob?.isActive == true) {
            return null
        }
    }

    // Drops a stored job that failed the check before the new one takes its place.
    runningJobs.remove("get-json-from-network-id")
    val job = launch(block = block)
    runningJobs["get-json-from-network-id"] = job
    return job
}

/**
 * [launchUniqueJob] whose block ends quietly on any error but cancellation.
 */
fun CoroutineScope.fireAndForgetUniqueWorkUnitIgnoringErrors(block: suspend CoroutineScope.() -> Unit): Job? =
    launchUniqueJob {
        try {
            block()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // the work unit is dropped
        }
    }

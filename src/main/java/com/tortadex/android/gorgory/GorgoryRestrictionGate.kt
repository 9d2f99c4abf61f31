/*
 * Singleton gate that decides which violated restrictions an activity shows. It keeps only the
 * violated ones and tracks an analytics event whenever that violated list differs from the
 * previous call's. Then it shows them by priority, with a per-key cooldown. Its fields live in the
 * object, so the last list and the show times are shared across all activities and calls.
 */
package com.tortadex.android.gorgory

import android.app.Activity
import android.os.SystemClock
import com.tortadex.android.bravotracker.BravoEventTracker
import com.tortadex.android.bravotracker.TracksDefinition
import com.tortadex.android.bravotracker.melidata.Melidata
import com.tortadex.android.bravotracker.melidata.MelidataEvent
import com.tortadex.android.bravotracker.melidata.MelidataEventData
import com.tortadex.android.gorgory.domain.Restriction
import com.tortadex.android.gorgory.domain.Restriction.Priority
import com.tortadex.android.gorgory.registers.GorgoryActivitySecurityRegister

object GorgoryRestrictionGate {

    private val activitySecurityRegister = GorgoryActivitySecurityRegister(setOf())
    private var lastRestrictions = listOf<Restriction>()
    /**
     * Maps each restriction key to the `elapsedRealtime` of its last cooldown-tracked display;
     * that clock is monotonic, so wall-clock changes do not shift cooldowns.
     */
    private val lastShownTimes = mutableMapOf<String, Long>()

    fun showRestrictions(restrictions: Set<Restriction>, activity: Activity) {
        val toShowRestrictions = restrictions.filter { it.isViolated(activity) }
        if (toShowRestrictions.isEmpty()) return

        // The lists are compared in order, so the same restrictions in a different order also
        // count as a change and are tracked again.
        if (lastRestrictions != toShowRestrictions) {
            lastRestrictions = toShowRestrictions
            val melidataEvent =
                MelidataEvent(
                    "/driver/app/restriction/failed",
                listOf(MelidataEventData("restriction_type", toShowRestrictions.map { it.key })))

            val melidata = Melidata(event = melidataEvent)
            BravoEventTracker.track(
                TracksDefinition(melidata = melidata), activity, null
            )
        }

        val restrictionsSortedByPriority = toShowRestrictions.sortedBy { it.priority }

        // Only the first HIGH or MEDIUM restriction in sorted order is considered; the others of
        // those priorities are not shown on this call.
        val highOrMediumRestriction = restrictionsSortedByPriority.firstOrNull {
            it.priority == Priority.HIGH || it.priority == Priority.MEDIUM
        }

        if (highOrMediumRestriction == null) {
            // Each restriction with an expired cooldown is shown, and its time is recorded
            // separately.
            restrictionsSortedByPriority.forEach {
                if (isCooldownExpired(it.key)) {
                    it.showViolation(activity)
                    lastShownTimes[it.key] = SystemClock.elapsedRealtime()
                }
            }
        } else if (highOrMediumRestriction.priority == Priority.HIGH) {
            // HIGH is shown on every call, ignoring the cooldown, and no time is recorded.
            highOrMediumRestriction.showViolation(activity)
        } else {
            if (isCooldownExpired(highOrMediumRestriction.key)) {
                highOrMediumRestriction.showViolation(activity)
                lastShownTimes[highOrMediumRestriction.key] = SystemClock.elapsedRealtime()
            }
        }
    }

    // A restriction is shown again only five minutes after it was last shown
    private fun isCooldownExpired(restrictionKey: String): Boolean {
        // A key never shown counts as expired.
        val lastTime = lastShownTimes[restrictionKey] ?: return true
        val now = SystemClock.elapsedRealtime()
        // Example: shown at 1,000,000 ms; a call at 1,299,999 gives 299,999, so it stays hidden,
        // while one at 1,300,000 shows it.
        return (now - lastTime) >= 300000L
    }
}

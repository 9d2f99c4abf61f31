/*
 * Decides, each time the host activity is created, whether to send the user to RedirectActivity.
 * The decision rests on the `logged` flag from c.Y(), a GateKeeper flag, and the shared
 * UserBlockerStatus singleton, whose ready, blocked and intent fields are read here and also
 * written here. Before redirecting, a RedirectData cached in preferences can end the check early,
 * if it matches c.M() and has not expired. Otherwise the redirect is either queued as a
 * WorkManager job or launched on the spot. CREATOR rebuilds the behaviour from a Parcel through
 * the parcel constructor.
 */
package com.quanerex.android.user_blocker.behaviours

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.user_blocker.activities.RedirectActivity
import com.quanerex.android.user_blocker.models.RedirectData
import com.quanerex.android.user_blocker.tracking.UserBlockerTracker
import com.quanerex.android.user_blocker.utils.UserBlockerPreferences
import com.quanerex.android.user_blocker.utils.UserBlockerStatus
import com.quanerex.android.user_blocker.workers.UserBlockerRedirectWorker
import java.sql.Timestamp

class UserBlockerBehaviour : Behaviour {
    /**
     * One-shot switch: when true, the next onCreate skips the whole check and clears the flag, so
     * only that one creation is skipped.
     */
    @JvmField
    var skipCheck = false

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Checks to skip User Blocker
        if (skipCheck) {
            skipCheck = false
            return
        }

        // Stays false unless every condition below holds, so a null activity or context never
        // redirects; this is why context!! further down cannot fail.
        var redirect = false

        val activity = activity
        val context = context

        val logged = c.Y()
        if (logged && activity != null && context != null) {
            // The GateKeeper is only consulted once Keepnite is available
            val gatekeeperEnabled = if (KeepniteFlags.instance == null) {
                false
            } else {
                // GateKeeper is set up lazily on first use; if init still leaves it null, this
                // throws rather than guessing the flag, which defaults to false.
                if (GateKeeper.instance == null) {
                    GateKeeper.init(context)
                }
                val gateKeeper = GateKeeper.instance
                    ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
                gateKeeper.getBoolean("user_blocker", false)
            }
            val receivedResult = UserBlockerStatus.getInstance().ready
            val blocked = UserBlockerStatus.getInstance().blocked
            // True when the intent's package is not this app's package, which includes an intent
            // with no package set.
            val blockedPackageRedirect = context.packageName != null &&
                    context.packageName != activity.intent.getPackage()

            // Example: with the gate on and the status ready, blocked=false gives a redirect;
            // blocked=true redirects only if blockedPackageRedirect is true.
            redirect = gatekeeperEnabled && receivedResult && (!blocked || blockedPackageRedirect)
        }

        if (redirect) {
            val preferences = UserBlockerPreferences.getInstance(context!!)

            val cachedDataJson = preferences.getString("USER-BLOCKER-INFORMATION")
            val cachedRedirect = UserBlockerPreferences.GSON.fromJson(cachedDataJson, RedirectData::class.java)
            // Cleared before the cache check, so later creations do not redirect again until ready
            // is set back to true.
            UserBlockerStatus.getInstance().ready = false

            // A cache hit needs the same id from c.M() and an expiration not earlier than now, so
            // an expiration equal to now still counts. A hit only tracks the event and returns.
            if (cachedRedirect != null &&
                c.M() == cachedRedirect.userId &&
                !cachedRedirect.expiration.before(Timestamp(System.currentTimeMillis()))
            ) {
                UserBlockerTracker.instance.track("REDIRECT/LOAD", "cache", null)
                return
            }

            // The stored async flag chooses between an unconstrained worker and an in-place
            // redirect.
            if (preferences.getBoolean("USER-BLOCKER-ASYNC")) {
                WorkManager.getInstance().enqueue(
                        OneTimeWorkRequest.Builder(UserBlockerRedirectWorker::class.java)
                                .setConstraints(
                                        Constraints.Builder().build()
                                )
                                .build()
                )
            } else {
                val nonNullActivity = getActivity()
                val intent = RedirectActivity.getIntent(context)
                // Keeps the original intent for later and marks the user blocked. Later creations
                // then redirect only when the intent's package differs.
                UserBlockerStatus.getInstance().intent = nonNullActivity.intent
                UserBlockerStatus.getInstance().blocked = true

                // NO_HISTORY keeps RedirectActivity off the back stack, and
                // overridePendingTransition(0, 0) suppresses the switch animation.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                nonNullActivity.startActivity(intent)
                nonNullActivity.overridePendingTransition(0, 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBlockerBehaviour> = object : Parcelable.Creator<UserBlockerBehaviour> {
            override fun createFromParcel(parcel: Parcel): UserBlockerBehaviour {
                return UserBlockerBehaviour(parcel)
            }

            override fun newArray(size: Int): Array<UserBlockerBehaviour?> {
                return arrayOfNulls(size)
            }
        }
    }
}

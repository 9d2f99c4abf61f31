/*
 * Intent subclass that always targets its context's own package and, below Android R, may also pin
 * the intent to one activity when its data is set. The package is set in init, and setData reads a
 * remote gatekeeper flag, creating the GateKeeper on first use. When the flag is on and several
 * activities match, the first match's activity name is set as the target class.
 */
package com.quanerex.android.commons.core.intent

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

@Deprecated("")
open class SafeIntent(
    @JvmField val context: Context
) : Intent() {

    init {
        setPackage(context.packageName)
    }

    /**
     * The init block runs before this body, so the package is already set when setData runs its
     * resolver check.
     */
    constructor(context: Context, uri: Uri?) : this(context) {
        setData(uri)
    }

    /**
     * Final, so subclasses of this open class cannot skip the resolver check.
     */
    final override fun setData(data: Uri?): Intent {
        val intent = super.setData(data)

        val featuredContext = context

        // On R and later the flag is never read and the intent keeps only its package and data.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            var singleResolverEnabled = false
            // With no remote config loaded, the flag stays false and no resolver query runs.
            if (KeepniteFlags.config != null) {
                if (GateKeeper.instance == null) {
                    GateKeeper.init(featuredContext)
                }
                val gateKeeper = GateKeeper.instance
                    ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
                singleResolverEnabled = gateKeeper.getGatekeeperBooleanValue("is_single_resolver_enabled", false)
            }

            if (singleResolverEnabled) {
                val activities = featuredContext.packageManager
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

                // Pin the intent to this app's activity when more than one can handle it
                if (activities.size > 1) {
                    activities.firstOrNull()?.run {
                        intent.setClassName(featuredContext.packageName, this.activityInfo.name)
                    }
                }
            }
        }

        // Returns the intent that super.setData returned, so calls can still be chained.
        return intent
    }
}

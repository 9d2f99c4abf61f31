/*
 * Intent that is always bound to the app's own package. Below Android R, it can also be pinned to
 * an explicit activity when a remote GateKeeper flag allows it. Setting data, directly or through
 * the Uri constructor, runs the check: if the flag config exists and the flag is on, the package
 * manager is queried. When more than one activity matches, the first match's class name is set on
 * the intent.
 */
package com.quanerex.android.commons.utils.intent

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

open class SafeIntent(context: Context) : Intent(){

    val context = context

    init {
        setPackage(context.packageName)
    }

    constructor(context: Context, url: Uri?):this(context){
        data = url
    }

    override fun setData(value: Uri?): Intent {
        val intent = super.setData(value)

        //si es Android R utilizamos package manager para resolucion de Intents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return  intent
        }

        // A null config gives false without touching GateKeeper. Otherwise GateKeeper is
        // initialized on first use and read with a default of false.
        val isResolverEnabled = KeepniteFlags.config?.let {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.getBoolean(GATE_KEY_ENABLED, false)
        } ?: false

        if (isResolverEnabled) {
            val activities: List<ResolveInfo> = context.packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY
            )

            // With a single match nothing is pinned. With two or more matches, the first in the
            // returned list wins.
            if (activities.size > 1) {
                activities.firstOrNull()?.let {
                    intent.setClassName(context.packageName, it.activityInfo.name)
                    return intent
                }
            }
        }

        return intent
    }

    companion object{
        private const val GATE_KEY_ENABLED = "is_single_resolver_enabled"
    }
}

/*
 * Opens links either through a custom-tabs path or by launching a browser activity, with setup and
 * teardown tied to a lifecycle it observes. onStart sets useCustomTabs inside a job kept in
 * tabsSession, and openUrl reads that flag to pick its path. onDestroy cancels the job and unbinds
 * the holder's service connection. Until the job's block has run, useCustomTabs stays false and
 * openUrl takes the browser path.
 */
package com.quanerex.android.mlwebkit.landing.helper

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.perf.logging.b
import com.google.mlkit.common.internal.model.KindHolder
import com.quanerex.android.mlwebkit.landing.interfaces.LandingMarker
import com.quanerex.android.mlwebkit.webkitcomponent.utils.JobMultipleScope
import java.lang.ref.WeakReference

open class LandingCustomTabs(
    val launcher: b,
    val connectionHolder: KindHolder?,
    val context: Context,
    val customTabsPackage: String
) : LifecycleObserver {

    var tabsSession: JobMultipleScope? = null

    var listenerRef: WeakReference<LandingMarker>? = null

    var useCustomTabs = false

    fun openUrl(uri: Uri) {
        if (useCustomTabs) {
            launcher.n().launchUrl(context, uri)
        } else {
            try {
                // Tries Chrome's launcher activity by explicit component first; if it is not
                // installed, startActivity throws ActivityNotFoundException and the catch falls
                // back to the default browser.
                val intentChrome = Intent(Intent.ACTION_MAIN)
                intentChrome.component =
                    ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main")
                intentChrome.addCategory(Intent.CATEGORY_LAUNCHER)
                intentChrome.data = uri
                // A new task lets startActivity work when context is not an Activity.
                intentChrome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intentChrome)
            } catch (e: ActivityNotFoundException) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val componentName = getDefaultBrowserComponent(context)
                componentName?.let {
                    intent.component = it
                    context.startActivity(intent)
                } ?: listenerRef?.let {
                    it.get()?.onError()
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Cancels the session's job if there is one, then unbinds the holder's field cast to
        // ServiceConnection when both are non-null; a value of another type there makes the cast
        // throw.
        tabsSession?.job?.cancel(null)
        context?.run {
            (connectionHolder?.c as ServiceConnection?)?.let { unbindService(it) }
        }
    }

    companion object {
        @JvmStatic
        fun getDefaultBrowserComponent(context: Context): ComponentName? {
            var res: ComponentName? = null
            // A bare https URI lists the activities that handle web links. For example, matches
            // [A, B] with B as the resolved default give B, and with no default among them give A.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
            val resolveInfos =
                context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            val defaultInfo =
                context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            // The first match is kept unless a later one is the resolved default. An empty list leaves
            // null.
            resolveInfos?.forEach { info ->
                if (res == null || (info.activityInfo.packageName == defaultInfo?.activityInfo?.packageName &&
                            info.activityInfo.name == defaultInfo?.activityInfo?.name)) {
                    res = ComponentName(info.activityInfo.packageName, info.activityInfo.name)
                }
            }
            return res
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        tabsSession = JobMultipleScope().also {
            it.launch { useCustomTabs = customTabsPackage.isNotBlank() }
        }
    }

    fun setListener(listener: LandingMarker) {
        listenerRef = WeakReference(listener)
    }
}

package com.quanerex.android.flox.factories

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.room.c0

/**
 * Builds the intents that open a flox screen or a deep link from the current context. Each
 * carries the flox id, module, track module and crash context the screen restores, and the
 * transition mode of the options.
 */
class DefaultIntentFactory : IntentFactory {

    var floxId: String? = null
    var floxModule: String? = null
    var trackModule: String? = null
    var crashContext: String? = null
    var currentActivity: Activity? = null
    private var context: Context? = null

    fun setCurrentContext(context: Context?) {
        this.context = context
    }

    /** Opens [activityClass] of this app. */
    fun createIntent(activityClass: Class<*>, options: c0): Intent =
        Intent(requireContext(), activityClass).putExtras(createArguments(null)).apply {
            putExtra("MODE", options.a)
            if (requireContext() !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

    /** Opens [uri]; unless the options say it is external, only this app may handle it. */
    fun createIntent(uri: Uri, options: c0): Intent {
        val context = requireContext()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (!options.b_3) {
            intent.setPackage(context.packageName)
            intent.putExtras(createArguments(null))
            intent.putExtra("MODE", options.a)
        }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /** The extras a flox screen or fragment restores, added to [arguments] (or a new bundle). */
    fun createArguments(arguments: Bundle?): Bundle = (arguments ?: Bundle()).apply {
        putString("FLOX_ID", floxId)
        putString("FLOX_MODULE", floxModule)
        putString("FLOX_TRACK_MODULE", trackModule)
        putString("FLOX_CRASH_CONTEXT", crashContext)
    }

    private fun requireContext(): Context =
        context ?: currentActivity ?: throw IllegalStateException("DefaultIntentFactory has no context")
}

package com.quanerex.android.app_monitoring.setup.features.sampling

import android.content.Context
import de.greenrobot.event.g

class InternalSampler(context: Context, appInfo: g) : SamplingDecider {
    // Sampled when the stored, dash-separated list contains this app's value
    val sampled = context.getSharedPreferences("app_monitoring_prefs", Context.MODE_PRIVATE)
        .getString("internal_sampler", null)
        ?.split("-")
        ?.contains(appInfo.r()) ?: false

    /**
     * Computed once when the sampler is built, so later changes to the stored list are not seen
     * here.
     */
    override fun isSampled(): Boolean = sampled
}

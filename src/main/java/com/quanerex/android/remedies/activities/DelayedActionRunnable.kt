/*
 * Defers a follow-up task: when run, it posts another runnable on the main looper after
 * delayMillis. actionType picks the task and decides how target and payload are cast: 0 schedules
 * step handling, 1 a progress bar restyle for an asset, and anything else a result dispatch.
 */
package com.quanerex.android.remedies.activities

import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.motion.widget.PairKindRunnable
import com.quanerex.android.remedies.models.APIResult
import com.quanerex.android.remedies.models.dto.Asset
import com.quanerex.android.remedies.models.dto.customcamera.StepViewModel

class DelayedActionRunnable(val delayMillis: Long, val target: AbstractActivity<*, *, *, *, *>, val payload: Any?, val actionType: Int) : Runnable {

    /**
     * This constructor fixes actionType at 1, the asset path.
     */
    constructor(payload: Asset?, target: CustomCameraActivity, delayMillis: Long) : this(delayMillis, target, payload, 1)

    override fun run() {
        when (actionType) {
            0 -> {
                // The payload is cast to a non-null StepViewModel, so a null or differently typed
                // payload throws, as does a target that is not a CustomCameraActivity.
                val stepRunnable = PairKindRunnable(target as CustomCameraActivity, payload as StepViewModel, 28)
                Handler(Looper.getMainLooper()).postDelayed(stepRunnable, delayMillis)
            }
            1 -> {
                val asset = payload as Asset?
                val activity = target as CustomCameraActivity
                // Only dynamic text assets restyle the progress bar
                if (asset != null && "dinamic_text" == asset.getType() && activity.hasProgressBar()) {
                    Handler(Looper.getMainLooper()).postDelayed(ProgressBarStyleRunnable(activity, asset, 0), delayMillis)
                }
            }
            else -> {
                val resultRunnable = TaskDispatchRunnable(target as LivenessResultActivity, payload as APIResult?, 0)
                Handler(Looper.getMainLooper()).postDelayed(resultRunnable, delayMillis)
            }
        }
    }
}

package com.google.android.datatransport.runtime.scheduling.persistence

import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline
import com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction
import com.quanerex.android.on.demand.resources.internal.pipeline.DefaultPipeline

/**
 * A merged holder (the form of androidx/room/KindRunnable.kt); the constructor picks the role.
 * - `MergedPipelineAction(configuration)`: the blurry detection's variance: [b] is the detection configuration whose
 *   thresholds judge the frame, [a_2] the variance of the last analysed frame's laplacian.
 * - `MergedPipelineAction(key, maxAge)`: the on-demand resources' expiry action (PageLoadCallback dispatches it with
 *   the max age, in seconds, of a page's Cache-Control header): [b] is the storage key and [a_2]
 *   the max age, which [execute] stores under that key.
 */
class MergedPipelineAction(@JvmField var b: Any?) : PipelineAction {

    @JvmField
    var a_2: Long = 0L

    constructor(key: String, maxAge: Long) : this(key) {
        a_2 = maxAge
    }

    override fun execute(pipeline: Pipeline) {
        (pipeline as DefaultPipeline).storage.put(b as String, a_2.toString())
    }
}

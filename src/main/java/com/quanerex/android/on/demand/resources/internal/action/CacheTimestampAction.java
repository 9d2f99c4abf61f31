/*
 * Records the current wall-clock time under a given key in the pipeline's storage.
 */
package com.quanerex.android.on.demand.resources.internal.action;

import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline;
import com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction;
import com.quanerex.android.on.demand.resources.internal.pipeline.DefaultPipeline;

public final class CacheTimestampAction implements PipelineAction {

    public final String key;

    public CacheTimestampAction(String key) {
        this.key = key;
    }

    /**
     * Requires a DefaultPipeline, since any other Pipeline type fails the cast. The value stored
     * is milliseconds since the epoch, written as a decimal string.
     */
    @Override
    public void execute(Pipeline pipeline) {
        ((DefaultPipeline) pipeline).storage.put(key, String.valueOf(System.currentTimeMillis()));
    }
}

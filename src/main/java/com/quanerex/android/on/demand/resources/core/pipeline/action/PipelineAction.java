/*
 * A single step that a Pipeline runs by passing itself to execute.
 */
package com.quanerex.android.on.demand.resources.core.pipeline.action;

import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline;

public interface PipelineAction {
    void execute(Pipeline pipeline);
}

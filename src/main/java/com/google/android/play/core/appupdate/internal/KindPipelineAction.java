package com.google.android.play.core.appupdate.internal;

import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline;
import com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction;
import com.quanerex.android.on.demand.resources.internal.pipeline.DefaultPipeline;

/**
 * On-demand resources pipeline actions on one stored key, merged into one class; the kind
 * picks the action. 1: forgets the key's value (OnDemandUpdateReceiver drops the date of the last
 * resources search when the locale changes, so the next search asks for every resource). A
 * kind without a branch here throws.
 */
public final class KindPipelineAction implements PipelineAction {

    public final String key;
    public final int kind;

    public KindPipelineAction(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void execute(Pipeline pipeline) {
        switch (kind) {
            case 1:
                ((DefaultPipeline) pipeline).storage.remove(key);
                return;
            default:
                throw new IllegalStateException("No pipeline action " + kind);
        }
    }
}

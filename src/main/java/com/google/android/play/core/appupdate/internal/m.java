package com.google.android.play.core.appupdate.internal;

import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline;
import com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction;
import com.quanerex.android.on.demand.resources.internal.pipeline.DefaultPipeline;

/**
 * On-demand resources pipeline actions on one stored key, merged into one class; the selector
 * picks the action. 1: forgets the key's value (OnDemandUpdateReceiver drops the date of the last
 * resources search when the locale changes, so the next search asks for every resource). A
 * selector without a branch here throws.
 */
public final class m implements PipelineAction {

    public final String b;
    public final int a;

    public m(String key, int a) {
        this.b = key;
        this.a = a;
    }

    @Override
    public void execute(Pipeline pipeline) {
        switch (a) {
            case 1:
                ((DefaultPipeline) pipeline).storage.remove(b);
                return;
            default:
                throw new IllegalStateException("No pipeline action " + a);
        }
    }
}

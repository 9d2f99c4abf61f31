/*
 * Broadcast receiver that, on any broadcast, submits one pipeline action built from a storage key
 * and the number 1. The public pipeline field must be assigned before a broadcast arrives, since
 * onReceive reads it directly.
 */
package com.quanerex.android.on.demand.resources.internal.configuration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.appupdate.internal.KindPipelineAction;
import com.google.firebase.ml.modeldownloader.internal.AppUiHelpers;
import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline;

public final class OnDemandUpdateReceiver extends BroadcastReceiver implements ConfigurationItem {

    public Pipeline pipeline;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        AppUiHelpers.requireNonNulls(this, pipeline);
        // The action only goes to pipeline.submit here, so any work it triggers runs later on the
        // pipeline's side, not inside onReceive.
        pipeline.submit(new KindPipelineAction("com.quanerex.android.on.demand.resources.kvs.storage#on_demand_updated_at", 1));
    }
}

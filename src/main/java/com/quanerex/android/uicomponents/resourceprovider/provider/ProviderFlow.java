/*
 * Flow wrapper that, when collected, collects its upstream flow into a MappedResourceFlow built
 * from the downstream collector, context, key and provider type, so upstream values reach that
 * collector first.
 */
package com.quanerex.android.uicomponents.resourceprovider.provider;

import android.content.Context;

import com.quanerex.android.uicomponents.resourceprovider.model.ProviderTypeBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProviderFlow implements Flow {

    public final Flow upstream;
    public final Context context;
    public final String key;
    public final ProviderTypeBase type;

    public ProviderFlow(Flow upstream, Context context, String key, ProviderTypeBase type) {
        this.upstream = upstream;
        this.context = context;
        this.key = key;
        this.type = type;
    }

    @Override
    public final Object collect(FlowCollector downstream, final Continuation continuation) {
        final Object result = upstream.collect(new MappedResourceFlow(downstream, context, key, type), continuation);
        // If upstream collection suspended, the suspension marker is passed back to the caller;
        // otherwise collection has finished and Unit is returned.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

/*
 * Holds, for each RequestEvent.RequestType ordinal, a case number: GET 1, POST 2, PUT 3, DELETE 4,
 * PATCH 5, so reading mapping[POST.ordinal()] gives 2.
 */
package com.tortadex.android.golf.usercase;

import com.tortadex.delta_components.model.event.step.RequestEvent;

// Lookup table from RequestType ordinals to switch case indexes.
public abstract class RequestTypeMapping {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$event$step$RequestEvent$RequestType;

    static {
        // Sized from values(), so any RequestType constant not set below keeps 0 and matches no
        // case.
        int[] mapping = new int[RequestEvent.RequestType.values().length];
        mapping[RequestEvent.RequestType.GET.ordinal()] = 1;
        mapping[RequestEvent.RequestType.POST.ordinal()] = 2;
        mapping[RequestEvent.RequestType.PUT.ordinal()] = 3;
        mapping[RequestEvent.RequestType.DELETE.ordinal()] = 4;
        mapping[RequestEvent.RequestType.PATCH.ordinal()] = 5;
        $SwitchMap$com$tortadex$delta_components$model$event$step$RequestEvent$RequestType = mapping;
    }
}

package com.quanerex.android.commons.data.dispatcher;

import android.os.Bundle;

/** The short form of {@link DataDispatcher}. */
public final class a extends DataDispatcher {

    private a() {
    }

    /** Dispatches the bundle on the topic. */
    public static void b(String topic, Bundle bundle) {
        dispatch(topic, bundle);
    }
}

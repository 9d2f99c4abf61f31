// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the OkHttp event listener that times calls for RUM. A monitoring
// service: its factory hands each call OkHttp's listener that records nothing.
package com.datadog.android;

import okhttp3.Call;
import okhttp3.EventListener;

public class DatadogEventListener extends EventListener {

    public static class Factory implements EventListener.Factory {

        @Override
        public EventListener create(Call call) {
            return EventListener.NONE;
        }
    }
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the OkHttp interceptor that traces requests for RUM. A monitoring
// service: the request goes on unchanged and nothing is sent.
package com.datadog.android;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DatadogInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}

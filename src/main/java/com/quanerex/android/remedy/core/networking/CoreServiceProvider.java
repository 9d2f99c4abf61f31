package com.quanerex.android.remedy.core.networking;

import com.quanerex.android.remedy.data.source.remote.services.CoreService;

/**
 * Returns service as it is. It stays null until something assigns it.
 */
public final class CoreServiceProvider extends DebugInterceptorHolder {
    public CoreService service;

    @Override
    public final Object getService() {
        return this.service;
    }
}

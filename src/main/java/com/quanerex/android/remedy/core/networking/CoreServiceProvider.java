/*
 * Holds the core service in a public field, returned untyped by getService; null until assigned.
 */
package com.quanerex.android.remedy.core.networking;

import com.quanerex.android.remedy.data.source.remote.services.OuService;

public final class CoreServiceProvider extends DebugInterceptorHolder {
    public OuService service;

    @Override
    public final Object getService() {
        return this.service;
    }
}

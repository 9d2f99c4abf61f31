/*
 * Holds the challenge service in a public field, returned as is by getService; null until
 * assigned.
 */
package com.quanerex.android.remedy.core.networking;

import com.quanerex.android.remedy.data.source.remote.services.RemedyService;

public final class ChallengeServiceProvider extends DebugInterceptorHolder {
    public RemedyService service;

    @Override
    public final Object getService() {
        return this.service;
    }
}

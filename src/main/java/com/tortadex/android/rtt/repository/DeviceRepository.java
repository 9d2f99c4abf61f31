package com.tortadex.android.rtt.repository;

import com.google.firebase.ml.modeldownloader.internal.q;
import com.tortadex.android.rtt.domain.DeviceToRegister2;
import com.tortadex.android.rtt.network.RttApi;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.p0;

public final class DeviceRepository {
    public final RttApi api;

    public DeviceRepository(RttApi rttApi) {
        this.api = rttApi;
    }

    /**
     * Takes the caller's Continuation, so Kotlin callers use it as a suspending call; this
     * repository and the device go into a separate block object.
     */
    public final Object getDeviceId(DeviceToRegister2 deviceToRegister, Continuation continuation) {
        return q.r(p0.c, new DeviceRepository$getDeviceId$2(this, deviceToRegister, null), continuation);
    }
}

/*
 * Registers the device with RttApi and wraps the outcome as a Success holding the returned id or a
 * Failure holding whatever was thrown. getDeviceId moves that work onto the IO dispatcher for
 * coroutine callers, while registerDevice runs it on the calling thread. The request combines the
 * caller's DeviceToRegister2 with the platform's Build.BRAND and Build.MODEL. Metadata and
 * transport are sent as null when the caller gave none.
 */
package com.tortadex.android.rtt.repository;

import android.os.Build;

import com.tortadex.android.rtt.domain.DeviceToRegister2;
import com.tortadex.android.rtt.domain.TransportToRegister2;
import com.tortadex.android.rtt.network.RttApi;
import com.tortadex.android.rtt.network.model.registry.DeviceSpecs;
import com.tortadex.android.rtt.network.model.registry.ExternalEntity;
import com.tortadex.android.rtt.network.model.registry.Metadata;
import com.tortadex.android.rtt.network.model.registry.RegistryRequest;
import com.tortadex.android.rtt.network.model.registry.Transport;
import com.tortadex.android.rtt.utils.Failure;
import com.tortadex.android.rtt.utils.RttHelper;
import com.tortadex.android.rtt.utils.Success;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class DeviceRepository {
    public final RttApi api;

    public DeviceRepository(RttApi rttApi) {
        this.api = rttApi;
    }

    /**
     * Takes the caller's Continuation, so Kotlin callers use it as a suspending call; the
     * registration runs on the IO dispatcher.
     */
    public final Object getDeviceId(DeviceToRegister2 deviceToRegister, Continuation continuation) {
        // The lambda ignores its scope and continuation and calls registerDevice, which catches
        // every Throwable, so the suspension resumes with a Success or a Failure.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, blockContinuation) -> registerDevice(deviceToRegister), continuation);
    }

    /**
     * Registers this device for the external entity with the RTT server. The id the server gives
     * comes back as a Success; any failure of the call comes back as a Failure.
     */
    public final RttHelper registerDevice(DeviceToRegister2 deviceToRegister) {
        try {
            List<Metadata> metadata = null;
            // Null metadata stays null instead of becoming an empty list, while an empty map gives
            // an empty list; for example {"a":"1"} becomes one Metadata("a","1").
            if (deviceToRegister.getMetadata() != null) {
                metadata = new ArrayList<>();
                for (Map.Entry<String, String> entry : deviceToRegister.getMetadata().entrySet()) {
                    metadata.add(new Metadata(entry.getKey(), entry.getValue()));
                }
            }
            TransportToRegister2 transport = deviceToRegister.getTransport();
            RegistryRequest request = new RegistryRequest(
                    new ExternalEntity(
                            deviceToRegister.getExternalEntity().getEntityType(),
                            deviceToRegister.getExternalEntity().getEntityId()),
                    new DeviceSpecs("MOBILE", Build.BRAND, Build.MODEL, null),
                    transport == null ? null : new Transport(transport.getExternalType(), transport.getExternalId()),
                    metadata);
            return new Success(api.registerDevice(request).getId());
        } catch (Throwable throwable) {
            // Because Throwable is caught, errors while building the request, such as a null
            // external entity, also come back as a Failure instead of being thrown.
            return new Failure(throwable);
        }
    }
}

/*
 * Command that creates a registration flow. Command.execute builds the cache key and retry policy,
 * RetryingCallback registers this command on the request bus and calls invoke once attestation
 * ends, and invoke posts createFlow. The result returns through the Subscribe handlers, which pass
 * it to the CommandCallback and then unregister the command.
 */
package com.quanerex.android.registration.core.networking;

import android.content.Context;

import com.quanerex.android.registration.core.model.RegistrationFlow;
import com.quanerex.android.registration.core.networking.dtos.FlowParamsDTO;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;

import retrofit2.Response;

public final class GetStepsCommand extends Command {

    public final String registrationFlow;
    public final FlowParamsDTO flowParams;

    public GetStepsCommand(Context context, String registrationFlow, FlowParamsDTO flowParamsDTO) {
        super(context);
        this.registrationFlow = registrationFlow;
        this.flowParams = flowParamsDTO;
    }

    /**
     * uid receives Command's trackingPath, and jws_token receives the string RetryingCallback got
     * from the attestation service.
     */
    @Override
    public final void invoke(Object inputApi, String uid, String jws_token) {
        RegistrationApi api = (RegistrationApi) inputApi;
        api.createFlow(registrationFlow, uid, jws_token, flowParams);

    }

    /**
     * Needs cacheKey, which execute assigns before any attestation request starts.
     */
    @Override
    public final Object createApi() {
        return cacheKey.createRegistrationApi(requesterId);
    }

    @Override
    public final com.facebook.cache.common.d createCacheKey() {
        return new com.facebook.cache.common.d();
    }

    /**
     * 3 lies inside RetryingCallback's 1 to 6 range. execute raises retryCount to 1 before the
     * first request, and each failure retries while the count is below 3, so attestation is tried
     * three times before invoke runs with the last failure string.
     */
    @Override
    public final RetryingCallback createRetryPolicy() {
        return new RetryingCallback(appContext,this,3);
    }

    /**
     * Uses the same identifier, 311990, as createFlow's RequestCall. succeed clears the callback,
     * so unregistering afterwards ends this invocation.
     */
    @com.quanerex.android.restclient.adapter.bus.annotation.Subscribe(identifier = 311990)
    public void onSuccess(Response<RegistrationFlow> response) {
        succeed(response.body());
        com.quanerex.android.restclient.adapter.bus.RequestBus.unregister(this, requesterId);
    }

    /**
     * A no-response error is reported as a cancellation, while other errors are logged with this
     * message and passed on as an error code.
     */
    @com.quanerex.android.restclient.adapter.bus.annotation.Subscribe(identifier = 311990)
    public void onFail(RequestException requestException) {
        if (cacheKey.isNoResponse(requestException)) {
            cancel();
        } else {
            fail("Unexpected error getting steps", cacheKey.getErrorCode(requestException),
                requestException);
        }
        com.quanerex.android.restclient.adapter.bus.RequestBus.unregister(this, requesterId);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetStepsCommand{");
        sb.append("registrationFlow=").append(registrationFlow);
        sb.append(", flowParamsDTO=").append(flowParams);
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Retrofit asks this factory once per service method. It picks an adapter from the declared return
 * type and annotations, or returns null so that Retrofit tries its next factory. A PendingRequest
 * method gets an AsyncAdapter, which enqueues the call with a BusCallbackHandler bound to the
 * default RequestBus, the request's requester tag and the method's identifier. Any other marked
 * method that does not return Call gets a SyncAdapter, which blocks on execute. The adapters keep
 * no state besides what they are built with.
 */
package com.quanerex.android.restclient.adapter.bus;

import com.quanerex.android.restclient.adapter.bus.annotation.AsyncCall;
import com.quanerex.android.restclient.adapter.bus.annotation.AsyncRequest;
import com.quanerex.android.restclient.adapter.bus.annotation.BusCall;
import com.quanerex.android.restclient.adapter.bus.annotation.BusRequest;
import com.quanerex.android.restclient.adapter.bus.annotation.RequestCall;
import com.quanerex.android.restclient.adapter.bus.annotation.RequestIdentifier;
import com.quanerex.android.restclient.adapter.bus.annotation.SyncCall;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;
import com.quanerex.android.restclient.adapter.bus.internal.BusCallbackHandler;
import com.quanerex.android.restclient.adapter.bus.tag.RequesterId;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapts the service methods of the request bus:
 * <ul>
 * <li>a method returning {@link PendingRequest} sends its request at once; the answer goes to
 * the {@link RequestBus} handlers of the request's requester (its {@link RequesterId} tag) and of
 * the method's identifier ({@link AsyncCall} and the like);</li>
 * <li>a method marked {@link SyncCall} (or {@link BusCall}, {@link BusRequest}, or {@link AsyncCall}
 * on a method that returns its body itself) runs its request at once and returns the body, throwing
 * a {@link RequestException} on failure.</li>
 * </ul>
 */
public class BusCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        if (raw == PendingRequest.class) {
            // A parameterized return type such as PendingRequest<User> gives User as the body
            // type, while a raw PendingRequest falls back to Object.
            Type bodyType = returnType instanceof ParameterizedType
                ? getParameterUpperBound(0, (ParameterizedType) returnType) : Object.class;
            return new AsyncAdapter(bodyType, identifier(annotations));
        }
        // Call itself is left to the next factory even when the method is marked, so a method can
        // still return a plain Call. Any other return type carrying one of the four markers is
        // taken as the body type.
        if (raw != Call.class && isSync(annotations)) {
            return new SyncAdapter(returnType);
        }
        return null;
    }

    private static boolean isSync(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            Class<? extends Annotation> type = annotation.annotationType();
            if (type == SyncCall.class || type == BusCall.class || type == BusRequest.class || type == AsyncCall.class) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first annotation, in declaration order, that carries an identifier wins. A method with
     * none of the four sends its answers under identifier 0.
     */
    private static int identifier(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof AsyncCall) {
                return ((AsyncCall) annotation).identifier();
            } else if (annotation instanceof RequestIdentifier) {
                return ((RequestIdentifier) annotation).identifier();
            } else if (annotation instanceof RequestCall) {
                return ((RequestCall) annotation).identifier();
            } else if (annotation instanceof AsyncRequest) {
                return ((AsyncRequest) annotation).identifier();
            }
        }
        return 0;
    }

    private static final class AsyncAdapter implements CallAdapter<Object, PendingRequest<Object>> {

        private final Type bodyType;

        private final int identifier;

        AsyncAdapter(Type bodyType, int identifier) {
            this.bodyType = bodyType;
            this.identifier = identifier;
        }

        @Override
        public Type responseType() {
            return bodyType;
        }

        @Override
        public PendingRequest<Object> adapt(Call<Object> call) {
            // The requester comes from the request's RequesterId tag. An untagged request is
            // answered to RequesterId.standard(), the same requester that register(subscriber)
            // uses when no requester is given.
            RequesterId requesterId = call.request().tag(RequesterId.class);
            call.enqueue(new BusCallbackHandler(RequestBus.getDefault(),
                requesterId == null ? RequesterId.standard() : requesterId, identifier));
            // The call is already enqueued here, and the returned handle only reaches it for
            // cancel and isCancelled.
            return new PendingRequest<>(call);
        }
    }

    private static final class SyncAdapter implements CallAdapter<Object, Object> {

        private final Type bodyType;

        SyncAdapter(Type bodyType) {
            this.bodyType = bodyType;
        }

        @Override
        public Type responseType() {
            return bodyType;
        }

        @Override
        public Object adapt(Call<Object> call) {
            Response<Object> response;
            try {
                // Blocks the calling thread until the answer arrives.
                response = call.execute();
            } catch (IOException e) {
                throw new RequestException(call.request(), e);
            }
            if (!response.isSuccessful()) {
                // The error body is put onto a copy of the raw response, so the exception's
                // getResponse() carries the server's error answer.
                throw new RequestException(response.raw().newBuilder().body(response.errorBody()).build());
            }
            // This may be null for a successful answer that has no body.
            return response.body();
        }
    }
}

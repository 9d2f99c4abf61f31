/*
 * Checks ZipCodeRepository against a fake ZipCodeApi whose calls answer only when a test calls
 * answer(), so the LiveData can be read both before and after the response. Each fetch records the
 * country and zip code it was asked for and hands back a new call carrying the fake's current
 * `next` response. `settle` runs whatever was queued on the main looper before reading the value.
 * A last test builds a Retrofit with NetworkResponseAdapterFactory and ResponseConverterFactory
 * and checks which response type the adapter declares for a flox request.
 */
package com.quanerex.android.addresses.zipcode.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonElement;
import com.quanerex.android.addresses.commons.models.Location;
import com.quanerex.android.addresses.commons.models.network.DataResponse;
import com.quanerex.android.addresses.core.core.network.NetworkConfig;
import com.quanerex.android.addresses.core.core.network.NetworkResponseAdapterFactory;
import com.quanerex.android.addresses.zipcode.repository.api.ZipCodeApi;
import com.quanerex.android.restclient.converter.ResponseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The zip code finder's search: the location of a zip code, one search at a time; and the
 * answer of the library's flox requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZipCodeRepositoryTest {

    /** A call answering with the given response, or failing, as soon as it is enqueued. */
    private static final class AnsweringCall implements Call<Location> {
        /**
         * Fixed at construction and given back unchanged, whether it is a success or an error.
         */
        private final Response<Location> response;
        private boolean canceled;
        private Callback<Location> callback;

        AnsweringCall(final Response<Location> response) {
            this.response = response;
        }

        @Override public Response<Location> execute() { return response; }
        /**
         * Only stores the callback; nothing is delivered until answer() is called.
         */
        @Override public void enqueue(final Callback<Location> callback) { this.callback = callback; }
        /**
         * True once enqueued; execute() does not mark the call as executed.
         */
        @Override public boolean isExecuted() { return callback != null; }
        @Override public void cancel() { canceled = true; }
        @Override public boolean isCanceled() { return canceled; }
        /**
         * The copy shares the response but starts with no callback and not canceled.
         */
        @Override public Call<Location> clone() { return new AnsweringCall(response); }
        /**
         * A fixed placeholder request; it does not reflect the country or zip code that was
         * fetched.
         */
        @Override public Request request() { return new Request.Builder().url("https://example.test/").build(); }
        @Override public Timeout timeout() { return Timeout.NONE; }

        /**
         * Delivers the response on the caller's thread, even after cancel(), and never through
         * onFailure; calling it before enqueue fails with a NullPointerException because the
         * callback is still null.
         */
        void answer() {
            callback.onResponse(this, response);
        }
    }

    private static final class FakeApi implements ZipCodeApi {
        final List<AnsweringCall> calls = new ArrayList<>();
        final List<String> asked = new ArrayList<>();
        /**
         * Must be set before fetchLocation, because each call copies it when created; left null,
         * the calls carry a null response.
         */
        Response<Location> next;

        @Override
        public Call<Location> fetchLocation(final String country, final String zipCode) {
            asked.add(country + "/" + zipCode);
            final AnsweringCall call = new AnsweringCall(next);
            calls.add(call);
            return call;
        }
    }

    /**
     * Running the queued main-looper tasks lets values posted to the main thread reach the
     * LiveData before it is read.
     */
    private static DataResponse settle(final LiveData<DataResponse> data) {
        shadowOf(Looper.getMainLooper()).idle();
        return data.getValue();
    }

    @Test
    public void aFoundZipCodeGivesItsLocation() {
        final FakeApi api = new FakeApi();
        final Location location = new Location("1000", "Centro", "Capital", "AR");
        api.next = Response.success(location);
        final LiveData<DataResponse> result = new ZipCodeRepository(api).fetchLocation("AR", "1000");

        // The Loading state is already set when fetchLocation returns, before any answer.
        assertSame(DataResponse.Loading.INSTANCE, result.getValue());
        // Answering works only because the repository enqueued the call; otherwise the callback
        // would be null.
        api.calls.get(0).answer();

        final DataResponse settled = settle(result);
        assertTrue(settled instanceof DataResponse.Success);
        assertEquals(location, ((DataResponse.Success<?>) settled).getData());
        assertEquals("AR/1000", api.asked.get(0));
    }

    @Test
    public void anUnknownZipCodeGivesTheHttpError() {
        final FakeApi api = new FakeApi();
        // A 404 with an empty JSON body; the repository must turn it into an Error that carries
        // the HttpException and its code.
        api.next = Response.error(404, ResponseBody.create(MediaType.parse("application/json"), "{}"));
        final LiveData<DataResponse> result = new ZipCodeRepository(api).fetchLocation("AR", "9999");
        api.calls.get(0).answer();

        final DataResponse settled = settle(result);
        assertTrue(settled instanceof DataResponse.Error);
        final Throwable error = ((DataResponse.Error) settled).getError();
        assertTrue(error instanceof HttpException);
        assertEquals(404, ((HttpException) error).code());
    }

    @Test
    public void aNewSearchCancelsThePendingOne() {
        final FakeApi api = new FakeApi();
        api.next = Response.success(new Location());
        final ZipCodeRepository repository = new ZipCodeRepository(api);
        // Neither call is answered; the test checks only that the second fetch cancels the first
        // and leaves itself pending.
        repository.fetchLocation("AR", "1000");
        repository.fetchLocation("AR", "1001");

        assertTrue(api.calls.get(0).isCanceled());
        assertFalse(api.calls.get(1).isCanceled());
    }

    /** A flox request of the same library, answered as a NetworkConfig (a class without type parameters). */
    interface FloxAnswer {
        Call<NetworkConfig> answer();
    }

    @Test
    public void aFloxAnswerIsReadAsJson() throws Exception {
        final Retrofit retrofit = new Retrofit.Builder().baseUrl("https://example.test/")
            .addCallAdapterFactory(new NetworkResponseAdapterFactory(RuntimeEnvironment.getApplication()))
            .addConverterFactory(ResponseConverterFactory.create()).build();
        // The generic return type keeps the type argument, so Retrofit sees Call<NetworkConfig>
        // and not a raw Call.
        final Type answer = FloxAnswer.class.getMethod("answer").getGenericReturnType();

        // Retrofit picks the converter by the adapter's response type, so JsonElement here means
        // the body is read as JSON rather than converted straight to NetworkConfig.
        assertEquals(JsonElement.class, retrofit.callAdapter(answer, new Annotation[0]).responseType());
    }
}

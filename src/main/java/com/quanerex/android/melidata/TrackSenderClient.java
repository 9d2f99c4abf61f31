/*
 * Turns a JSON string into a gzip-compressed request body and posts it through a TrackService
 * built over the rest client. initService must run before sendTrack, because it creates the
 * service and attaches HeadersInterceptor, whose Content-Encoding header declares the gzip body.
 */
package com.quanerex.android.melidata;

import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.restclient.RestClient;
import com.quanerex.android.restclient.RestClientBuilder;
import com.quanerex.android.restclient.adapter.bus.BusAdapterFactory;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class TrackSenderClient {
    public TrackService service;
    public com.facebook.imagepipeline.cache.l cache = new com.facebook.imagepipeline.cache.l();

    public final void initService(com.google.maps.android.clustering.algo.d config, String baseUrl) {
        HeadersInterceptor headersInterceptor = new HeadersInterceptor(config);
        RestClientBuilder restClientBuilder = RestClient.newBuilder(baseUrl);
        restClientBuilder.addAdapterFactory(new BusAdapterFactory());
        restClientBuilder.addInterceptor(headersInterceptor);
        service = restClientBuilder.create(TrackService.class);
    }

    /**
     * Returns null without making any request when json is null; otherwise the sendMobileTracks
     * flag chooses between the tracks/mobile and tracks endpoints.
     */
    public final TrackSender.Response sendTrack(String json, boolean sendMobileTracks) {
        byte[] rawJson = null;

        if (json != null) {
            // The string is encoded explicitly as UTF-8 rather than the platform default before
            // compression.
            rawJson = json.getBytes(Charset.forName("UTF-8"));
        }
        if (rawJson != null) {
            // Compress the JSON payload with gzip
            ByteArrayOutputStream outputStream;
            try {
                outputStream = new ByteArrayOutputStream();
                OutputStream gzipStream = new GZIPOutputStream(outputStream);
                gzipStream.write(rawJson);
                // close() must come before toByteArray, since it finishes the compressed stream
                // and writes the gzip trailer; reading earlier would give an incomplete body.
                gzipStream.close();
            } catch (IOException e) {
                com.google.mlkit.vision.common.internal.TrackingHelpers.logTrackingError("Melidata track compression failure, data was lost", e);
                OnboardingDataSource.logException(new TrackableException("Melidata track compression failure, data was lost", e));
                outputStream = null;
            }
            rawJson = outputStream != null ? outputStream.toByteArray() : null;

            // The body is labelled application/json; the compression itself is announced by the
            // interceptor's header.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), rawJson);

            if (sendMobileTracks) {
                return service.postMobileTracks(body);
            }

            return service.postTracks(body);
        }

        return null;
    }
}

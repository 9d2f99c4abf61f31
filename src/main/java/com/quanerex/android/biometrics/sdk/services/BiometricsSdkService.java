/*
 * IntentService that takes a serialized Track from each work intent, encrypts its JSON through
 * EncryptionManager and posts it with the TrackApi client. A track that already has a location is
 * sent at once. Otherwise the worker thread waits up to five seconds first. The client is created
 * and registered on the request bus in onCreate, then unregistered and cleared in onDestroy.
 */
package com.quanerex.android.biometrics.sdk.services;

import android.app.IntentService;
import android.content.Intent;

import com.quanerex.android.biometrics.sdk.domain.LocationData;
import com.quanerex.android.biometrics.sdk.domain.Track;
import com.quanerex.android.biometrics.sdk.restclient.BiometricsRestClient;
import com.quanerex.android.biometrics.sdk.security.EncryptionManager;
import com.quanerex.android.commons.logging.Log2;
import com.quanerex.android.restclient.adapter.bus.RequestBus;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;
import com.quanerex.android.restclient.adapter.bus.tag.RequesterId;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Creates and manages the Rest client, gets the encrypted track
 * and sends it to server
 *
 */
public class BiometricsSdkService extends IntentService {

    public BiometricsRestClient restClient;
    public Track track;

    public BiometricsSdkService() {
        super("BiometricsSdkService");
        // If the process dies mid-handling, the last intent is delivered again.
        setIntentRedelivery(true);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        restClient = new BiometricsRestClient();

        RequestBus.register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        RequestBus.unregister(this, RequesterId.standard());
        restClient = null;
    }

    @Override
    public final void onHandleIntent(final Intent workIntent) {
        if (workIntent == null) {
            return;
        }
        // The extra key must match the one DataCollectionTask uses when it starts this service.
        track = (Track) workIntent.getSerializableExtra("BIO_TRACK");
        if (track == null) {
            return;
        }

        final LocationData locationData = track.getLocationData();

        if (locationData != null && locationData.hasLocation()) {
            sendEncryptedTrack(track);
            return;
        }

        // The latch is local and never counted down, so await returns only after 5 seconds or on
        // interrupt. This acts as a fixed wait before sending a track without a location.
        final CountDownLatch mSignal = new CountDownLatch(3);

        try {
            mSignal.await(5L, TimeUnit.SECONDS);
        } catch (final Exception e) {
            Log2.e(BiometricsSdkService.this);
        }

        sendEncryptedTrack(track);
    }

    public final void sendEncryptedTrack(final Track t) {
        if (t == null) {
            return;
        }

        final String json = t.getJson();
        final String encryptedJson = EncryptionManager.getInstance(getApplicationContext())
            .encryptJson(json);
        // A failed encryption, or a client already cleared by onDestroy, drops the track silently.
        if (encryptedJson == null || restClient == null) {
            return;
        }
        try {
            restClient.api.sendTrack(encryptedJson);
        } catch (RequestException e) {
            Log2.e(BiometricsRestClient.tag);
        }
    }
}

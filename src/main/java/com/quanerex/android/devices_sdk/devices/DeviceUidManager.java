/*
 * Gathers device identifiers into a process-wide singleton: the advertising ID and its
 * limit-ad-tracking flag, the app set ID, the Widevine ID, app hashes and count, and accessibility
 * packages. It can also post a profile fingerprint through DevicesRestClient. start stores the
 * context, subscribes to the ignite topic for some packages and loads the identifiers at once; a
 * later flags_loaded message loads them again and unsubscribes. The advertising ID comes from a
 * batch of identical tasks given to invokeAny on a single-thread executor, so the first task that
 * returns without throwing supplies the result. Getters read the caches under the instance lock.
 */
package com.quanerex.android.devices_sdk.devices;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.commons.data.dispatcher.DataDispatcher;
import com.quanerex.android.commons.data.dispatcher.Subscriber;
import com.quanerex.android.devices_sdk.devices.features.AccessibilityPackage;
import com.quanerex.android.devices_sdk.devices.features.FeaturesFactory;
import com.quanerex.android.devices_sdk.devices.restclient.DevicesRestClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DeviceUidManager {

    private static final String ADVERTISING_ID_TAG = "ADVERTISING_ID";

    private static final String FINGERPRINT_SECTION = "fingerprint";

    private static final String IGNITE_FLAGS_KEY = "flags_key";

    private static final String IGNITE_FLAGS_LOADED = "flags_loaded";

    private static final String IGNITE_FLAGS_TOPIC = "ignite";

    /**
     * Pause in milliseconds after each advertising-ID attempt, whether it succeeded or threw.
     */
    private static final int THREAD_SLEEP_TIME = 250;

    private static final String TAG = com.quanerex.android.devices_sdk.devices.DeviceUidManager.class.getSimpleName();

    private static final DeviceUidManager INSTANCE = new DeviceUidManager();

    /**
     * The identifier caches are static, yet they are read and written under the monitor of
     * INSTANCE, the only object the private constructor is called for here.
     */
    private static String advertisingId;

    private static String appSetId;

    private static Boolean isLimitAdTrackingEnabled;

    private static String widevineId;

    private static List<String> smartHashes;

    private static Integer smartCount;

    /**
     * Number of task copies per batch and the count named in the failure report. With 10 copies
     * that all throw, the batch sleeps at least 10 × 250 ms = 2.5 s before giving up.
     */
    private static int MAX_RETRY = 10;

    private final ExecutorService executorService;

    private final DevicesRestClient restClient;

    private List<AccessibilityPackage> accessibilityPackages;

    private Context context;

    private Subscriber subscriber;

    /**
     * Once cleared, every later task skips the query and returns null, which invokeAny accepts as
     * a finished result.
     */
    private boolean shouldRetryAdvertiserId;

    private Collection<Callable<AdvertisingIdClient.Info>> requestBatch;

    /**
     * One executor thread serves every advertising-ID batch, so tasks in a batch run one after
     * another.
     */
    private DeviceUidManager() {
        executorService = Executors.newSingleThreadExecutor();
        shouldRetryAdvertiserId = true;
        restClient = new DevicesRestClient();
    }

    /**
     * The subscriber field is replaced on each call, but it is registered only when PackageHelper
     * reports an Mp package.
     */
    private void flagDispatcherSubscriber(final Context context) {
        subscriber = data -> handleFlagsLoaded(data);

        if (PackageHelper.INSTANCE.isMpPackage(context)) {
            DataDispatcher.subscribe(IGNITE_FLAGS_TOPIC, subscriber);
        }
    }

    private Collection<Callable<AdvertisingIdClient.Info>> generateAdvertiserIdRequest() {
        final Collection<Callable<AdvertisingIdClient.Info>> requestBatch = new ArrayList<>();
        for (int i = 0; i < MAX_RETRY; i++) {
            requestBatch.add(new AdvertiserIdTask());
        }
        return requestBatch;
    }

    /**
     * Acts only on a bundle whose flags_key value is flags_loaded: it reloads all identifiers on
     * the delivering thread, then unsubscribes, so later messages on the topic are ignored.
     */
    public void handleFlagsLoaded(final Bundle data) {
        if (IGNITE_FLAGS_LOADED.equals(data.getString(IGNITE_FLAGS_KEY))) {
            loadAsyncInfo();
            DataDispatcher.unsubscribe(IGNITE_FLAGS_TOPIC, subscriber);
        }
    }

    /**
     * Reloads the identifiers, then builds a MobileDeviceProfileSession and posts it under the
     * fingerprint section. IllegalArgumentException is dropped without logging; any other
     * exception is logged.
     */
    public void sendProfileFingerprint(Context context) {
        try {
            loadAsyncInfo();
            MobileDeviceProfileSession mobileDeviceProfileSession = new MobileDeviceProfileSession(context);
            restClient.doPost(mobileDeviceProfileSession, FINGERPRINT_SECTION);
        } catch (IllegalArgumentException e) {
            e.getMessage();
        } catch (Exception e) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Couldn't send profile", e);
        }
    }

    /**
     * requestBatch must be rebuilt before the advertising-ID query reads it. The query blocks this
     * thread and runs only while the cached ID is empty. The other values are computed outside the
     * lock and assigned together inside it. The app set ID is then fetched on its own thread.
     */
    private void loadAsyncInfo() {
        requestBatch = generateAdvertiserIdRequest();
        if (TextUtils.isEmpty(advertisingId)) {
            retryAdvertisingIdRequest();
        }
        String widevine = new WidevineClient().getWidevineId();
        AppsData appsData = new AppsData(context);
        List<String> hashes = appsData.getSmartHashes();
        Integer count = appsData.getSmartCount();
        List<AccessibilityPackage> packages = generateAccessibilityPackages();
        synchronized (this) {
            widevineId = widevine;
            smartHashes = hashes;
            smartCount = count;
            accessibilityPackages = packages;
        }
        updateAppSetId();
    }

    /**
     * An interrupt cuts the pause short and is discarded.
     */
    private void sleepThread() {
        try {
            Thread.sleep(THREAD_SLEEP_TIME);
        } catch (final InterruptedException e) {
            e.getMessage();
        }
    }

    /**
     * Returns null for both a missing list and an empty one, so callers need only a null check.
     */
    public List<AccessibilityPackage> getAccessibilityPackages() {
        synchronized (this) {
            if(accessibilityPackages == null){
                return null;
            }
            return accessibilityPackages.isEmpty() ? null : accessibilityPackages;
        }
    }

    /**
     * Null and empty strings both come back as null, as in the app set and Widevine getters.
     */
    public String getAdvertisingId() {
        synchronized (this) {
            return TextUtils.isEmpty(advertisingId) ? null : advertisingId;
        }
    }

    public String getAppSetId() {
        synchronized (this) {
            return TextUtils.isEmpty(appSetId) ? null : appSetId;
        }
    }

    /**
     * Stays null until a query returns a non-null result.
     */
    public Boolean getLimitAdTrackingEnabled() {
        synchronized (this) {
            return isLimitAdTrackingEnabled;
        }
    }

    public Integer getSmartCount() {
        synchronized (this) {
            return smartCount;
        }
    }

    public List<String> getSmartHashes() {
        synchronized (this) {
            return smartHashes;
        }
    }

    public String getWidevineId() {
        synchronized (this) {
            return TextUtils.isEmpty(widevineId) ? null : widevineId;
        }
    }

    /**
     * Blocks until one task returns normally. A null result, from a task that skipped the query or
     * failed for good, leaves advertisingId as "" and the limit flag untouched. An empty ID makes
     * the next loadAsyncInfo run a batch again. If all tasks throw, the ExecutionException is
     * reported with MAX_RETRY in the message. An interrupt leaves the caches as they were.
     */
    public void retryAdvertisingIdRequest() {
        try {
            AdvertisingIdClient.Info result = executorService.invokeAny(requestBatch);
            synchronized (this) {
                advertisingId = "";
                if (result != null) {
                    advertisingId = result.getId();
                    isLimitAdTrackingEnabled = result.isLimitAdTrackingEnabled();
                }
            }
        } catch (InterruptedException ignored) {
        } catch (ExecutionException e) {
            CrashReporter.reportException(
                new TrackableException(String.format(Locale.US, "Couldn't get advertising_id after %d retries",
                    MAX_RETRY), e));
        }
    }

    /**
     * Stores the context for the tasks and loaders, then posts the fingerprint on a new thread so
     * the caller returns at once.
     */
    public void sendFingerprint(Context context) {
        this.context = context;
        synchronized (this) {
            new Thread(() -> sendProfileFingerprint(context)).start();
        }
    }

    /**
     * The context must be stored first, because the subscriber path, AppsData, FeaturesFactory and
     * the advertising-ID tasks all read the field. Loading then blocks the calling thread.
     */
    public void start(final Context context) {
        this.context = context;
        flagDispatcherSubscriber(context);
        loadAsyncInfo();
    }

    /**
     * The completion listener runs on a private single-thread executor. It stores the ID only when
     * the task succeeds and shuts that executor down either way. Exceptions raised while starting
     * the query are logged.
     */
    public void updateAppSetId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    DeviceUidManager.this.getTaskAppSetIdInfo().addOnCompleteListener(executorService, new OnCompleteListener<AppSetIdInfo>() {
                        @Override
                        public void onComplete(Task<AppSetIdInfo> task) {
                            if (task.isSuccessful()) {
                                AppSetIdInfo info = task.getResult();
                                synchronized (DeviceUidManager.this) {
                                    appSetId = info.getId();
                                }
                            }
                            executorService.shutdown();
                        }
                    });

                } catch (Exception exp) {
                    com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Error getting set-app-id", exp);
                }
            }
        }).start();
    }

    /**
     * Delegates to FeaturesFactory using the stored context.
     */
    private List<AccessibilityPackage> generateAccessibilityPackages() {
        return FeaturesFactory.getAccessibility(context).getAccessibilityPackages();
    }

    /**
     * Gets the advertising ID info, including the limit ad tracking flag.
     *
     * @param context Context to query the Advertising ID
     * @return the advertising ID info
     */
    public AdvertisingIdClient.Info getAdvertisingIdInfo(final Context context)
        throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        return AdvertisingIdClient.getAdvertisingIdInfo(context);
    }

    /**
     * Uses the application context of the stored context, so start or sendFingerprint must have
     * run first.
     */
    public Task<AppSetIdInfo> getTaskAppSetIdInfo() {
        return AppSet
            .getClient(context.getApplicationContext())
            .getAppSetIdInfo();
    }

    public static DeviceUidManager getInstance() {
        return INSTANCE;
    }

    /**
     * An empty-string ID still counts as missing, so retries continue until a real ID is cached or
     * retrying is switched off.
     */
    private boolean shouldRetryAdvertiserIdRequest() {
        return shouldRetryAdvertiserId && TextUtils.isEmpty(advertisingId);
    }

    public void setAppSetId(String appSetId){
        this.appSetId = appSetId;
    }


    /**
     * One attempt shaped for invokeAny: throwing lets the next copy run, while returning, even
     * null, ends the batch.
     */
    public class AdvertiserIdTask implements Callable<AdvertisingIdClient.Info> {

        private AdvertiserIdTask() {
        }

        @Override
        public AdvertisingIdClient.Info call() {
            AdvertisingIdClient.Info response = null;
            if (shouldRetryAdvertiserIdRequest()) {
                try {
                    response = getAdvertisingIdInfo(context);
                } catch (IOException | GooglePlayServicesRepairableException google) {
                    sleepThread();
                    throw new RuntimeException(google);
                } catch (GooglePlayServicesNotAvailableException ex) {
                    // Missing Play services is final: this task returns null, and later tasks skip
                    // the query.
                    shouldRetryAdvertiserId = false;
                    ex.getMessage();
                } catch (IllegalStateException exception) {
                    // An IllegalStateException also stops retries and is sent to crash tracking.
                    shouldRetryAdvertiserId = false;
                    CrashReporter.reportException(new TrackableException("Error getting Advertising ID", exception));
                }
                // Every attempt that reaches here pauses before returning, successful ones
                // included.
                sleepThread();
            }
            // Null when the query was skipped or failed for good.
            return response;
        }
    }

}

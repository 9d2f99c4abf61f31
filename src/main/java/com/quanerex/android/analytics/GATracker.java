/*
 * Sends Google Analytics screen views and events through one shared instance that holds the
 * configuration: the key-to-tracking-ID map, app version and name, sample rate, tracking level and
 * a pending campaign URL. Each send builds a sorted index-to-value dimension map from the default
 * dimensions and lets caller dimensions override matching indices. It then fetches, or lazily
 * creates, a cached tracker for the key and sends the hit. The mapped variants first turn named
 * dimensions into indices through CustomDimensionMapper. trackerConfigs must hold the key before a
 * send, or the hit is dropped when resolveTrackerId throws.
 */
package com.quanerex.android.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public final class GATracker {
    public static GATracker instance = new GATracker();
    /**
     * Maps each tracker key to a Google Analytics tracking ID; a null map or a missing key makes
     * resolveTrackerId throw, so nothing is sent for that key.
     */
    public Map trackerConfigs;
    /**
     * This campaign URL is consumed by the next successful screen view and then cleared.
     */
    public String campaign;
    /**
     * App version and name are applied to a tracker only when getTracker first creates it, so
     * later changes do not reach trackers already cached.
     */
    public String appVersion = "0.0.0";
    public String appName = "MercadoLibre Android";
    /**
     * Caches one UniversalTracker per tracker key; it is filled and read under the GATracker class
     * lock in getTracker.
     */
    public HashMap universalTrackers = new HashMap();
    /**
     * Passed to setSampleRate before every hit; Google Analytics reads it as a percentage, so 100
     * keeps every hit.
     */
    public double sampleRate = 100.0d;
    /**
     * Only NONE changes behaviour: it makes both send methods return without sending.
     */
    public TrackingLevel trackingLevel = TrackingLevel.FULL;

    /**
     * Both checks throw NullPointerException only if the public instance field was set to null,
     * since it is created at class load.
     */
    public static void assertInitialized() {
        Objects.requireNonNull(instance);
    }

    public static void assertInstance() {
        Objects.requireNonNull(instance);
    }

    /**
     * Writes the user ID into the tracker's "&uid" field, which then applies to later hits from
     * that tracker until it is overwritten.
     */
    public static void setUserIdentifier(String userId, UniversalTracker universalTracker) {
        if (universalTracker.tracker != null) {
            universalTracker.tracker.set("&uid", userId);
            String.format("[Tracker] %s setting identifier: %s", universalTracker.trackerKey, userId);
        }
    }

    /**
     * Validates the input, merges dimensions and sends one event hit; every failed check returns
     * silently, and a missing tracker config is swallowed. Label, value and nonInteraction are
     * optional, and a null value or nonInteraction leaves the builder default.
     */
    public static void sendEvent(String trackerKey, String action, String category, String label, Integer value, Boolean nonInteraction, Map<Integer, String> customDimensions, String userID, Context context) {
        TreeMap treeMap = new TreeMap();
        com.facebook.imagepipeline.nativecode.c.G();
        String loggedUserId = com.facebook.imagepipeline.nativecode.c.M();
        // Defaults go in first so that the putAll of caller dimensions below overwrites any shared
        // index; for example, a caller entry {91: "x"} replaces the timestamp.
        addDefaultDimensions(treeMap, context);
        boolean trackingEnabled = false;
        // Tracking level NONE ends the call here, after the default dimensions were already built.
        if (TrackingLevel.NONE != instance.trackingLevel) {
            trackingEnabled = true;
        }
        if (trackingEnabled) {
            // Tracker key, action and category must be non-empty and the context non-null; the
            // label may be null.
            if (trackerKey != null && !trackerKey.isEmpty() && action != null && !action.isEmpty() && category != null && !category.isEmpty()) {
                if (category.isEmpty() || context == null) {
                    return;
                }
                try {
                    // Throws TrackerNotFoundException when the key has no config, and the catch
                    // below turns that into a silent drop.
                    UniversalTracker tracker = getTracker(trackerKey, context);
                    setUserIdentifier(userID, tracker);
                    tracker.tracker.setSampleRate(instance.sampleRate);
                    HitBuilders.EventBuilder dimensions = new HitBuilders.EventBuilder();
                    Objects.requireNonNull(instance);
                    if (customDimensions != null && !customDimensions.isEmpty()) {
                        treeMap.putAll(customDimensions);
                    }
                    // The TreeMap iterates by ascending index, so dimensions are set in a fixed
                    // order.
                    for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
                        dimensions.setCustomDimension(((Integer) entry.getKey()).intValue(), (String) entry.getValue());
                    }
                    dimensions.setCategory(category).setAction(action).setLabel(label);
                    if (nonInteraction != null) {
                        dimensions.setNonInteraction(nonInteraction.booleanValue());
                    }
                    if (value != null) {
                        dimensions.setValue(value.intValue());
                    }
                    tracker.tracker.send(dimensions.build());
                    if (loggedUserId != null) {
                        Map configs = instance.trackerConfigs;
                        if (configs != null) {
                            String trackingId = (String) configs.get(trackerKey);
                        }
                    }
                    assertInitialized();
                } catch (TrackerNotFoundException ignored) {
                }
            }
        }
    }

    /**
     * Sends an event without label, value or nonInteraction, using index-keyed dimensions.
     */
    public static void sendEventWithDimensions(String trackerKey, String action, String category, String label, Map<Integer, String> customDimensions, String userID, Context context) {
        sendEvent(trackerKey, action, category, label, null, null, customDimensions, userID, context);
    }

    /**
     * Like sendEventWithDimensions, but name-keyed dimensions are first translated through the
     * mapping for dimensionsMappingKey, and unmapped names are dropped.
     */
    public static void sendEventWithMappedDimensions(String trackerKey, String action, String category, Map<String, String> customDimensions, String userID, Context context, String dimensionsMappingKey) {
        sendEvent(trackerKey, action, category, null, null, null, CustomDimensionMapper.INSTANCE.toCustomDimensions(customDimensions, dimensionsMappingKey), userID, context);
    }

    /**
     * Sends one screen view under the upper-cased name, so "home" becomes "HOME" in the default
     * locale. A missing key, an empty name or a null context returns silently.
     */
    public static void sendScreenView(String trackerKey, String name, Map<Integer, String> customDimensions, String userID, Context context) {
        TreeMap treeMap = new TreeMap();
        com.facebook.imagepipeline.nativecode.c.G();
        String loggedUserId = com.facebook.imagepipeline.nativecode.c.M();
        addDefaultDimensions(treeMap, context);
        boolean trackingEnabled = false;
        if (TrackingLevel.NONE != instance.trackingLevel) {
            trackingEnabled = true;
        }
        if (trackingEnabled) {
            if (trackerKey == null || trackerKey.isEmpty() || name == null || name.isEmpty()) {
                return;
            }
            if (context == null) {
                return;
            }
            try {
                String screenName = name.toUpperCase(Locale.getDefault());
                UniversalTracker tracker = getTracker(trackerKey, context);
                setUserIdentifier(userID, tracker);
                // The screen name is set on the tracker itself, so it carries over to later hits
                // from the same key.
                tracker.tracker.setScreenName(screenName);
                tracker.tracker.setSampleRate(instance.sampleRate);
                HitBuilders.ScreenViewBuilder dimension = new HitBuilders.ScreenViewBuilder();
                Objects.requireNonNull(instance);
                if (customDimensions != null && !customDimensions.isEmpty()) {
                    treeMap.putAll(customDimensions);
                }
                for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
                    dimension.setCustomDimension(((Integer) entry.getKey()).intValue(), (String) entry.getValue());
                }
                GATracker gaTracker = instance;
                // The pending campaign is attached to the next screen view only
                if (gaTracker.campaign != null && !gaTracker.campaign.isEmpty()) {
                    dimension.setCampaignParamsFromUrl(gaTracker.campaign);
                    // The campaign is cleared only here, so a screen view dropped earlier by a
                    // missing tracker config leaves it pending for the next one.
                    gaTracker.campaign = null;
                }
                tracker.tracker.send(dimension.build());
                if (loggedUserId != null) {
                    Map configs = gaTracker.trackerConfigs;
                    if (configs != null) {
                        String trackingId = (String) configs.get(trackerKey);
                    }
                }
                assertInitialized();
            } catch (TrackerNotFoundException ignored) {
            }
        }
    }

    /**
     * Fills fixed default indices. When the second call returns non-null, 103 and 135 hold the two
     * call results and 2 holds "Yes"; otherwise they hold "NOT_LOGGED_IN" twice and "No". Index 13
     * holds the network type and 91 a local timestamp.
     */
    public static void addDefaultDimensions(Map<Integer, String> dimensions, Context context) {
        Objects.requireNonNull(instance);
        String session = com.facebook.imagepipeline.nativecode.c.G();
        String userID = com.facebook.imagepipeline.nativecode.c.M();
        if (userID != null) {
            dimensions.put(103, userID);
            dimensions.put(135, session);
            dimensions.put(2, "Yes");
        } else {
            dimensions.put(103, "NOT_LOGGED_IN");
            dimensions.put(135, "NOT_LOGGED_IN");
            dimensions.put(2, "No");
        }
        String networkType = null;
        try {
            // Prefers the subtype name and falls back to the type name when the subtype name is
            // null or empty; no active network gives "NONE".
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                networkType = (activeNetworkInfo.getSubtypeName() == null || activeNetworkInfo.getSubtypeName().isEmpty()) ? activeNetworkInfo.getTypeName() : activeNetworkInfo.getSubtypeName();
            } else {
                networkType = "NONE";
            }
        } catch (SecurityException ignored) {
            networkType = "NO_PERMISSION";
        } catch (Exception ignored) {
        }
        if (networkType != null) {
            dimensions.put(13, networkType);
        }
        Date now = Calendar.getInstance().getTime();
        // Uses local device time to the millisecond, with no zone; Locale.US keeps the digits
        // ASCII whatever the device locale.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(now);
        dimensions.put(91, timestamp);
    }

    public static void sendScreenViewWithMappedDimensions(String trackerKey, String screenName, Map<String, String> customDimensions, String userID, Context context, String dimensionsMappingKey) {
        sendScreenView(trackerKey, screenName, CustomDimensionMapper.INSTANCE.toCustomDimensions(customDimensions, dimensionsMappingKey), userID, context);
    }

    /**
     * Returns the cached tracker for the key or creates one. The class lock makes the check, the
     * creation and the put atomic, so concurrent first sends for the same key share one tracker.
     */
    public static UniversalTracker getTracker(String trackerKey, Context context) throws TrackerNotFoundException {
        synchronized (GATracker.class) {
            GATracker gaTracker = instance;
            if (!gaTracker.universalTrackers.containsKey(trackerKey)) {
                String trackingId = resolveTrackerId(trackerKey);
                Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(trackingId);
                tracker.setAppVersion(instance.appVersion);
                tracker.setAppName(instance.appName);
                gaTracker.universalTrackers.put(trackerKey, new UniversalTracker(trackerKey, tracker));
                assertInitialized();
            }
            return (UniversalTracker) gaTracker.universalTrackers.get(trackerKey);
        }
    }

    /**
     * Fails for a null or empty key and for a key absent from trackerConfigs, including when that
     * map is null.
     */
    public static String resolveTrackerId(String trackerKey) throws TrackerNotFoundException {
        if (trackerKey == null || trackerKey.isEmpty()) {
            throw new TrackerNotFoundException("No key configured yet.");
        }
        GATracker gaTracker = instance;
        Map map = gaTracker.trackerConfigs;
        if (map != null && map.containsKey(trackerKey)) {
            return (String) gaTracker.trackerConfigs.get(trackerKey);
        }
        throw new TrackerNotFoundException("No tracker config for specific key");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GATracker{trackingLevel=");
        sb.append(this.trackingLevel);
        sb.append(", appVersion='");
        sb.append(this.appVersion);
        sb.append('\'');
        sb.append(", appName='");
        sb.append(this.appName);
        sb.append('\'');
        sb.append(", gaKeys=");
        sb.append(this.trackerConfigs);
        sb.append(", universalTrackers=");
        sb.append(this.universalTrackers);
        sb.append(", globalCustomDimensions=");
        sb.append((Object) null);
        sb.append(", sampleRate=");
        sb.append(this.sampleRate);
        sb.append(", campaign='");
        return sb.toString() + this.campaign + '\'' + '}';
    }

    public enum TrackingLevel {
        NONE,
        FULL
    }

    /**
     * Checked exception thrown by resolveTrackerId and caught by both send methods, which then
     * drop the hit.
     */
    public static class TrackerNotFoundException extends Exception {

        public TrackerNotFoundException(String exception) {
            super(exception);
        }
    }
}

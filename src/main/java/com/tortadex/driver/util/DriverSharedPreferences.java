/*
 * Reads and writes the driver app's saved state in the default SharedPreferences under fixed
 * string keys. Every write uses commit(), so it reaches disk before returning and blocks the
 * calling thread. Maps are stored as JSON strings through SerializationManager and Gson
 * TypeTokens, and string sets are read, copied, extended and written back. Doubles are stored as
 * their long bit patterns. Reset methods remove keys; resetSessionData clears the session group in
 * one commit and leaves the user, site, unique-id, onboarding, tooltip and location-tracking keys
 * in place.
 */
package com.tortadex.driver.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quanerex.android.commons.serialization.SerializationManager;
import com.tortadex.driver.model.DriverGeofence;
import com.tortadex.driver.model.PositionDTO;
import com.tortadex.driver.notifications.MeliDriverNotificationNotDeliverEvent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DriverSharedPreferences {

    public static void setShouldShowDialog(final Context context, final boolean value) {
        // The stored flag stays until resetSessionData removes the key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("shouldShowDialog", value).commit();
    }

    public static void addShowedOneTimeModal(final Context context, final String showedModel) {
        // The set returned by getStringSet must not be modified, so it is copied before adding;
        // adding an id that is already present leaves the set unchanged.
        final Set<String> modalList = new HashSet<>(getShowedOneTimeModals(context));
        modalList.add(showedModel);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet("shouldShowOneTimeModal", modalList).commit();
    }

    public static void saveNotificationStatus(final Context context, final Map<String, String> tag) {
        // Merges into the stored map, adding new keys and overwriting existing ones: stored {a:1}
        // plus {a:2,b:3} gives {a:2,b:3}.
        final Map<String, String> notificationStatus = new HashMap<>(getNotificationStatus(context));
        notificationStatus.putAll(tag);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("driverNotificationData", SerializationManager
                .getInstance().toJson(notificationStatus)).commit();
    }

    public static void clearNextStep(final Context context) {
        // Passing null to putString removes the key, so getNextStep returns null afterwards.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("nextStep", null).commit();
    }

    public static void clearOutputs(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("driverOutputData").commit();
    }

    public static void saveOutput(final Context context, final Map.Entry<String, String> response) {
        // Adds one entry to the JSON map under driverOutputData, starting from an empty map when
        // nothing is stored; an existing key gets the new value.
        final String currentOutputString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("driverOutputData", null);
        Map<String, String> currentOutput = new HashMap<>();
        if (!TextUtils.isEmpty(currentOutputString)) {
            final Type type = new TypeToken<Map<String, String>>() { }.getType();
            currentOutput = SerializationManager.getInstance().fromJson(currentOutputString, type);
        }
        currentOutput.put(response.getKey(), response.getValue());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("driverOutputData",
                                                                                SerializationManager.getInstance().toJson(currentOutput)).commit();
    }

    /**
     * Returns an empty set when the key is absent; the returned set must not be modified in place.
     */
    public static Set<String> getAlreadyRedirected(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("deeplinksAlreadyRedirected", new HashSet<>());
    }

    /**
     * Returns null, not an empty map, when no geofences are stored.
     */
    public static Map<String, DriverGeofence> getCurrentGeoFences(final Context context) {
        final String currentGeoFencesString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("driverCurrentGeoFences", null);
        if (!TextUtils.isEmpty(currentGeoFencesString)) {
            return SerializationManager.getInstance().fromJson(currentGeoFencesString,
                                              new TypeToken<Map<String, DriverGeofence>>() { }.getType());
        }
        return null;
    }

    /**
     * Returns 0 when no distance is stored; the float is boxed on return.
     */
    public static Float getDistanceTracked(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("trackedPositionsDistance", 0.0F);
    }

    public static long getImagesCacheVersion(final Context context) {
        // Returns -1 when no version is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("imagesCacheVersion", -1L);
    }

    public static PositionDTO getLastPositionTracked(final Context context) {
        PositionDTO positionTracked = null;
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A position is built only when all four keys exist, so a partly saved position yields
        // null and the defaults below are never used.
        if (sharedPreferences.contains("lastTrackedPositionLat") && sharedPreferences.contains("lastTrackedPositionLong") &&
                sharedPreferences.contains("lastTrackedPositionAccuracy") && sharedPreferences.contains("lastTrackedPositionTimiMillis")) {
            positionTracked = new PositionDTO();
            // SharedPreferences has no double type, so latitude and longitude are kept as the raw
            // long bits of the double and decoded with longBitsToDouble.
            positionTracked.setLatitude(Double.longBitsToDouble(sharedPreferences.getLong("lastTrackedPositionLat",
                                                                                          Double.doubleToLongBits(0.0D))));
            positionTracked.setLongitude(Double.longBitsToDouble(sharedPreferences.getLong("lastTrackedPositionLong",
                                                                                            Double.doubleToLongBits(0.0D))));
            positionTracked.setAccuracy(sharedPreferences.getFloat("lastTrackedPositionAccuracy", 0.0F));
            positionTracked.setTimeInMillis(sharedPreferences.getLong("lastTrackedPositionTimiMillis", 0));
        }

        return positionTracked;
    }

    public static String getNextStep(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("nextStep", null);
    }

    public static MeliDriverNotificationNotDeliverEvent getNotDeliverBuyerResponseData(final Context context) {
        MeliDriverNotificationNotDeliverEvent notDeliverBuyerResponseData = null;
        final String notDeliverBuyerResponseDataString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("notDeliverBuyerResponseData", null);
        // Returns null when nothing is stored; otherwise the JSON is parsed into a new event
        // object on every call.
        if (!TextUtils.isEmpty(notDeliverBuyerResponseDataString)) {
            notDeliverBuyerResponseData = SerializationManager.getInstance()
                    .fromJson(notDeliverBuyerResponseDataString, MeliDriverNotificationNotDeliverEvent.class);
        }
        return notDeliverBuyerResponseData;
    }

    public static Map<String, String> getNotificationStatus(final Context context) {
        final String notificationStatusString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("driverNotificationData", null);
        // Unlike getStoredOutputs, an absent value yields an empty map, which lets
        // saveNotificationStatus copy it directly.
        Map<String, String> notificationStatus = new HashMap<>();
        if (!TextUtils.isEmpty(notificationStatusString)) {
            final Type type = new TypeToken<Map<String, String>>() { }.getType();
            notificationStatus = SerializationManager.getInstance().fromJson(notificationStatusString, type);
        }
        return notificationStatus;
    }

    public static String getQRData(final Context context) {
        // Returns null when no scanned QR data is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("driverQRScannedData", null);
    }

    public static long getSessionExpirationDate(final Context context) {
        // Returns 0 when no expiration is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("expirationDate", 0L);
    }

    public static String getSessionId(final Context context) {
        // Returns null when no session id is stored; resetSessionData removes it.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("driverSId", null);
    }

    public static Set<String> getShowedOnBoardings(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("showedOnBoardings", new HashSet<>());
    }

    public static Set<String> getShowedOneTimeModals(final Context context) {
        // Holds each id recorded by addShowedOneTimeModal; the set is empty when none was recorded
        // or after a reset.
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("shouldShowOneTimeModal", new HashSet<>());
    }

    public static Set<String> getShowedTooltip(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("showedTooltip", new HashSet<>());
    }

    public static String getSiteKey(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("siteKey", null);
    }

    public static Map<String, String> getStoredOutputs(final Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Stays null when no outputs are stored, so callers such as PlaceHolderUtil.getOutputValue
        // must check for null.
        Map<String, String> storedOutputs = null;
        final String currentOutputString = sharedPreferences.getString("driverOutputData", null);
        if (!TextUtils.isEmpty(currentOutputString)) {
            final Type type = new TypeToken<Map<String, String>>() {}.getType();
            storedOutputs = SerializationManager.getInstance().fromJson(currentOutputString, type);
        }
        return storedOutputs;
    }

    public static String getTemporalQRData(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("driverTemporalQRScannedData", null);
    }

    public static String getUniqueId(final Context context) {
        // AppUniqueIdGenerator writes this same key when it creates an id, so a generated id is
        // read back from here.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("_d2id", null);
    }

    public static String getUserId(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("driverUserId", null);
    }

    /**
     * Returns false until the flag is stored; resetSessionData removes it again.
     */
    public static boolean hasEverSyncQRData(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("driverQRHasEverSyncScannedData", false);
    }

    public static boolean isSessionExpiredWithPendingPacks(final Context context) {
        // Returns false when the flag has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("expired_session_with_packs", false);
    }

    public static void removeQRData(final Context context) {
        // Removes the same key as resetScannedData; the temporal QR data under its own key is left
        // alone.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("driverQRScannedData").commit();
    }

    public static void removeTemporalQRData(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("driverTemporalQRScannedData").commit();
    }

    public static void resetAlreadyRedirected(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("deeplinksAlreadyRedirected").commit();
    }

    public static void resetCurrentTimerDate(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("timerCountdownFinishTime").commit();
    }

    public static void resetLocationTrackingData(final Context context) {
        // Removes the distance and all four last-position keys together, so afterwards
        // getLastPositionTracked returns null and getDistanceTracked returns 0.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("trackedPositionsDistance")
                .remove("lastTrackedPositionLong")
                .remove("lastTrackedPositionLat")
                .remove("lastTrackedPositionAccuracy")
                .remove("lastTrackedPositionTimiMillis")
                .commit();
    }

    public static void resetNotDeliverBuyerResponseData(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("notDeliverBuyerResponseData").commit();
    }

    public static void resetScannedData(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("driverQRScannedData").commit();
    }

    public static void resetSessionData(final Context context) {
        // All these removals go through one editor and one commit, so they are written together;
        // driverQRScannedData, unlike its temporal counterpart, survives this reset.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("driverSId")
                .remove("driverQRHasEverSyncScannedData")
                .remove("driverTemporalQRScannedData")
                .remove("driverOutputData")
                .remove("shouldShowDialog")
                .remove("nextStep")
                .remove("driverCurrentGeoFences")
                .remove("expirationDate")
                .remove("shouldShowOneTimeModal")
                .remove("driverNotificationData")
                .remove("deeplinksAlreadyRedirected")
                .remove("timerCountdownFinishTime")
                .remove("notDeliverBuyerResponseData")
                .commit();
    }

    /** Remembers an onboarding as shown, so it is not offered again and is reported to the flow. */
    public static void addShowedOnBoarding(final Context context, final String onboardingId) {
        // Works on a copy of the stored set, as addShowedOneTimeModal does, then writes the whole
        // set back.
        final Set<String> showed = new HashSet<>(getShowedOnBoardings(context));
        showed.add(onboardingId);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet("showedOnBoardings", showed).commit();
    }

    /**
     * Clears every recorded onboarding at once rather than removing single ids.
     */
    public static void resetShowedOnBoarding(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("showedOnBoardings").commit();
    }

    public static void resetShowedOneTimeModals(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("shouldShowOneTimeModal").commit();
    }

    public static void resetShowedTooltip(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("showedTooltip").commit();
    }

    public static void resetSiteKey(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("siteKey").commit();
    }

    public static void resetUserData(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("driverUserId").commit();
    }

    public static boolean shouldShowDialog(final Context context) {
        // Defaults to true, so only a stored false makes this return false; resetSessionData
        // brings back the true default.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("shouldShowDialog", true);
    }

    public static boolean shouldShowHistoricalBadge(final Context context) {
        // Also returns true when the key has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("shouldShowHistoricalBadge", true);
    }
}

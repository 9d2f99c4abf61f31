/*
 * Stores scanned QR label data in shared preferences as a JSON map from string keys to
 * QRLabelDataDTO, using Gson from the shared Serializer, and turns it into shipment order records
 * for syncing. Two copies are read through DriverSharedPreferences, a temporary one and a normal
 * one. commitTemporaryDataChanges writes the temporary map under "driverQRScannedData" in the
 * default preferences and then removes the temporary data. getSynqueableData prefers the temporary
 * map over the normal one, and getPackagesParam serializes its result to a JSON string.
 */
package com.tortadex.driver.step.scanner.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tortadex.driver.step.scanner.model.QRLabelDataDTO;
import com.tortadex.driver.step.scanner.model.QRShipmentDTO;
import com.tortadex.driver.step.scanner.model.QRShipmentOrderDTO;
import com.tortadex.driver.util.DriverSharedPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class QRSharedPreferencesHandler {

    /**
     * Returns null for null or empty input. The anonymous TypeToken subclass keeps the generic map
     * type, so Gson builds QRLabelDataDTO values rather than plain maps.
     */
    public static Map parseQrData(final String data) {
        Map result = null;
        if (!TextUtils.isEmpty(data)) {
            Type mapType = new TypeToken<Map<String, QRLabelDataDTO>>() {
            }.getType();
            result = (Map) com.quanerex.android.commons.serialization.Serializer.getInstance().getGson().fromJson(data, mapType);
        }
        return result;
    }

    //Persists the map as string on a shared preference object
    public static void saveQrData(final Context context, final Map qrData) {
        // commit() writes synchronously, so the data is stored once this method returns.
        final String qrDataString = com.quanerex.android.commons.serialization.Serializer.getInstance().getGson().toJson(qrData);
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("driverQRScannedData", qrDataString)
                .commit();
    }

    //Persists the temporary data, if any, and clears it
    public static void commitTemporaryDataChanges(final Context context) {
        final Map<String, QRLabelDataDTO> tmpMap = getTemporalSharedPrefQRData(context);
        // Nothing happens when the temporary data is missing or empty. The map is saved before the
        // temporary copy is removed, so the data always exists in at least one place.
        if (tmpMap != null) {
            saveQrData(context, tmpMap);
            DriverSharedPreferences.removeTemporalQRData(context);
        }
    }

    public static String getPackagesParam(final Context context) {
        final Collection<QRShipmentOrderDTO> shipments = getSynqueableData(context);
        return com.quanerex.android.commons.serialization.Serializer.getInstance().getGson().toJson(shipments);
    }

    public static Map<String, QRLabelDataDTO> getSharedPrefQRData(final Context context) {
        return QRSharedPreferencesHandler.parseQrData(DriverSharedPreferences.getQRData(context));
    }

    /**
     * A non-null temporary map wins even if it is empty. When both maps are null, the loop runs
     * over an empty list, so the result is never null. For example, a temporary map with two
     * labels, one of them without a shipment, yields one order.
     */
    public static Collection<QRShipmentOrderDTO> getSynqueableData(final Context context) {
        Collection<QRLabelDataDTO> data = new ArrayList<>();
        final Map<String, QRLabelDataDTO> temporal = getTemporalSharedPrefQRData(context);
        final Map<String, QRLabelDataDTO> normal = getSharedPrefQRData(context);
        if (temporal != null) {
            data = temporal.values();
        } else if (normal != null) {
            data = normal.values();
        }

        final Collection<QRShipmentOrderDTO> result = new ArrayList<>();
        for (final QRLabelDataDTO qrLabelDataDTO : data) {
            final QRShipmentDTO qrShipmentDTO = qrLabelDataDTO.shipment;
            // Labels without a shipment are skipped rather than sent with empty ids.
            if (qrShipmentDTO != null) {
                result.add(
                        new QRShipmentOrderDTO(
                                qrShipmentDTO.getId(),
                                qrLabelDataDTO.shipment.getHashCode(),
                                qrLabelDataDTO.shipment.getSenderId(),
                                Long.valueOf(qrLabelDataDTO.timestamp)
                        )
                );
            }
        }
        return result;
    }

    public static Map<String, QRLabelDataDTO> getTemporalSharedPrefQRData(final Context context) {
        return parseQrData(DriverSharedPreferences.getTemporalQRData(context));
    }

    //Whether any packages were ever synced
    public static boolean hasSyncPackagesEver(final Context context) {
        return DriverSharedPreferences.hasEverSyncQRData(context);
    }

    public static void removeAllTemporalSharedPrefQRData(final Context context) {
        DriverSharedPreferences.removeTemporalQRData(context);
    }
}

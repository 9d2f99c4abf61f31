/*
 * Stores and reads scanned QR label data in shared preferences, as maps keyed by string. Temporary
 * and stored maps are read back through QRSharedPreferencesHandler. Clearing is handed to
 * DriverSharedPreferences.
 */
package com.tortadex.driver.repository;

import android.content.Context;
import android.preference.PreferenceManager;

import com.tortadex.driver.step.scanner.model.QRLabelDataDTO;
import com.tortadex.driver.step.scanner.util.QRSharedPreferencesHandler;
import com.tortadex.driver.util.DriverSharedPreferences;
import com.quanerex.android.commons.serialization.SerializationManager;

import java.util.Map;

public class QRRepository {
    public final Context context;

    public QRRepository(Context context) {
        this.context = context;
    }

    public final void saveTemporalQrData(Map<String, QRLabelDataDTO> scannedQRProductList) {
        String serializedData = SerializationManager.getInstance().serialize(scannedQRProductList);
        // commit() writes synchronously on the calling thread, so the serialized map is in
        // preferences when the method returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("driverTemporalQRScannedData", serializedData).commit();
    }

    public final Map<String, QRLabelDataDTO> getQrData() {
        return QRSharedPreferencesHandler.getSharedPrefQRData(context);
    }

    public final Map<String, QRLabelDataDTO> getTemporalQrData() {
        return QRSharedPreferencesHandler.getTemporalSharedPrefQRData(context);
    }

    public final void clearScannedData() {
        DriverSharedPreferences.resetScannedData(context);
    }
}

/*
 * Fills the Track's device data with build properties, hardware features, network state,
 * developer-mode status, memory and disk sizes, and several device identifiers, then settles on
 * one persistent id. A DeviceIdCollector created on first use supplies the context, DRM scheme
 * UUID and getDeviceId value behind the advertising id, Android id, IMEI field and DRM unique id.
 * The persistent id is read from or written to a file on external storage and mirrored in private
 * shared preferences, and the file's value takes priority. Several steps catch their own
 * exceptions and leave their field unchanged or null, so the rest of the collection still runs.
 */
package com.quanerex.android.biometrics.sdk.collectors;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import androidx.core.content.ContextCompat;
import com.quanerex.android.biometrics.sdk.domain.DeviceData;
import com.quanerex.android.biometrics.sdk.domain.Track;
import com.quanerex.android.biometrics.sdk.interfaces.Marker2;
import com.quanerex.android.commons.logging.Log2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.UUID;

public class DeviceDataCollector implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept for the life of the instance and only ever a DeviceIdCollector here, since every use
     * below casts it to that type. A later collectData with a different Context still reads
     * identifiers through the first call's context.
     */
    private Marker2 deviceIdentificationProvider;

    public void collectData(final Context context, Track track) {

        if (track == null) {

            return;
        }

        DeviceData deviceData = track.getDeviceData();

        // A missing DeviceData is created and attached before any field is set, so values written
        // before a later exception stay on the Track.
        if (deviceData == null) {

            deviceData = new DeviceData();

            track.setDeviceData(deviceData);
        }

        if (deviceIdentificationProvider == null) {
            deviceIdentificationProvider = new DeviceIdCollector(context);
        }

        deviceData.setBuildId(Build.ID);
        deviceData.setFingerprint(Build.FINGERPRINT);
        deviceData.setModel(Build.MODEL);
        deviceData.setManufacturer(Build.MANUFACTURER);
        deviceData.setBrand(Build.BRAND);
        deviceData.setDevice(Build.DEVICE);
        deviceData.setProduct(Build.PRODUCT);
        // SUPPORTED_ABIS lists ABIs in order of preference, so index 0 is the primary ABI.
        deviceData.setPlatform(Build.SUPPORTED_ABIS[0]);
        deviceData.setBoardType(Build.BOARD);
        deviceData.setHardware(Build.HARDWARE);
        deviceData.setTags(Build.TAGS);

        deviceData.setHasAccelerometer(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER));
        deviceData.setHasBluetooth(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH));
        deviceData.setHasCamera(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA));
        deviceData.setHasCompass(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS));
        deviceData.setHasFlash(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH));
        deviceData.setHasFrontCamera(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT));
        deviceData.setHasGps(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS));
        deviceData.setHasGyroscope(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE));
        deviceData.setHasMicrophone(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE));
        deviceData.setHasNfc(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC));
        deviceData.setHasTelephony(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
        deviceData.setHasTouchScreen(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN));

        // Network fields are written only when ACCESS_NETWORK_STATE is granted; otherwise they
        // keep whatever the DeviceData already held.
        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)) {

            try {

                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

                if (activeNetwork == null || !activeNetwork.isConnected()) {

                    // -1 for both type and subtype marks a missing or unconnected network, apart
                    // from the real ConnectivityManager types, which start at 0.
                    deviceData.setConnectivityType(-1);
                    deviceData.setConnectivitySubtype(-1);

                } else {

                    deviceData.setConnectivityType(activeNetwork.getType());
                    deviceData.setConnectivitySubtype(activeNetwork.getSubtype());

                }

            } catch (Exception e) {
                Log2.e("DeviceDataCollector");
                //just ignore it
            }
        }

        try {

            Context resolverContext = context;

            ContentResolver contentResolver = resolverContext.getContentResolver();

            // The default 0 is returned when the setting is absent, so 0 covers disabled or
            // unknown, and 1 means developer options are on.
            int devMode = Settings.Secure.getInt(contentResolver, Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0);

            deviceData.setDeveloperModeStatus(devMode);

        } catch (Exception e) {
            Log2.e("DeviceDataCollector");
            //just ignore it.
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        activityManager.getMemoryInfo(memoryInfo);

        // totalMem is in bytes.
        long totalMem = memoryInfo.totalMem;

        deviceData.setRam(totalMem);

        File path = Environment.getDataDirectory();

        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();

        long totalBlocks = stat.getBlockCount();

        // Bytes are divided by 1048576 to give MiB, with integer truncation. For 4096-byte blocks
        // and 1,000,000 blocks, that is 4,096,000,000 / 1,048,576 = 3906.
        deviceData.setDiskSpace(blockSize * totalBlocks / 1048576);

        // Available blocks are those usable by apps, which can be fewer than the free blocks the
        // file system counts.
        long availableBlocks = stat.getAvailableBlocks();

        deviceData.setFreeDiskSpace(blockSize * availableBlocks / 1048576);

        DeviceIdCollector idCollector = (DeviceIdCollector) deviceIdentificationProvider;

        // Starts as (null, null), so both ad fields are set to null when Play Services is missing,
        // unavailable or throws one of the caught exceptions.
        Pair<Boolean, String> advertisingPair = new Pair<>(null, null);

        AdvertisingIdClient.Info adInfo = null;

        try {

            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(idCollector.context);

        } catch (IOException | IllegalStateException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            //just ignore it
        }

        if (adInfo != null) {

            // The first element inverts isLimitAdTrackingEnabled, so true means the user has not
            // limited ad tracking.
            advertisingPair = new Pair<>(!adInfo.isLimitAdTrackingEnabled(), adInfo.getId());
        }

        deviceData.setAdTrackingEnabled(advertisingPair.first);
        deviceData.setAdTrackingId(advertisingPair.second);

        String android_id = Settings.Secure.getString(((DeviceIdCollector) deviceIdentificationProvider).context.getContentResolver(), Settings.Secure.ANDROID_ID);

        deviceData.setAndroidId(android_id);

        String imei = ((DeviceIdCollector) deviceIdentificationProvider).getDeviceId();

        deviceData.setIMEI(imei);

        DeviceIdCollector drmIdCollector = (DeviceIdCollector) deviceIdentificationProvider;

        String widevineDrmClientId = null;

        MediaDrm drm = null;

        try {

            // drmUuid selects the DRM scheme. A device without that scheme throws
            // UnsupportedSchemeException, and the id stays null.
            drm = new MediaDrm(drmIdCollector.drmUuid);

            byte[] uniqueId = drm.getPropertyByteArray("deviceUniqueId");

            if (uniqueId != null) {

                // The raw id bytes are stored as Base64 without line breaks so they fit in a
                // single string field.
                widevineDrmClientId = Base64.encodeToString(uniqueId, Base64.NO_WRAP);
            }

        } catch (UnsupportedSchemeException e) {
            //scheme not available on this device
        } catch (Exception e) {
            e.getMessage();
            Log2.warn("DeviceDataCollector");
        } finally {

            // The MediaDrm instance is handed to the DeviceIdCollector for release whether or not
            // reading the property worked.
            if (drm != null) {

                drmIdCollector.releaseDrm(drm);
            }
        }

        deviceData.setWidevineClientId(widevineDrmClientId);

        String dvid = null;

        // the id is kept on external storage so it survives reinstalls
        try {

            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "com.quanerex");

            File file = new File(dir, "dvid");

            // An existing file is read whole as the id. Otherwise the directory is created if
            // needed, and a new id made of a random UUID, a dash and the current time in
            // milliseconds is generated and written.
            if (file.exists()) {

                RandomAccessFile f = new RandomAccessFile(file, "r");

                byte[] b = new byte[(int) f.length()];

                f.readFully(b);

                f.close();

                // new String(b) uses the platform default charset, as does the getBytes() used
                // when writing.
                dvid = new String(b);
            } else if (file.getParentFile().mkdirs() || file.getParentFile().isDirectory()) {

                dvid = UUID.randomUUID() + "-" + System.currentTimeMillis();

                try (FileOutputStream fos = new FileOutputStream(file)) {

                    fos.write(dvid.getBytes());

                } catch (IOException | SecurityException e) {
                    //keep the generated id even if it could not be stored
                }
            }
        } catch (IOException | SecurityException e) {

            // A read failure or denied access leaves no file id, as does a directory that cannot
            // be made, so the preferences copy is used instead.
            dvid = null;
        }

        boolean isDvidBacked = !TextUtils.isEmpty(dvid);

        SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);

        String sharedPreferenceDvid = preferences.getString("dvid", null);

        boolean missingDvid = TextUtils.isEmpty(sharedPreferenceDvid);

        // Preferences are rewritten when they hold no id, or when the file gave an id that differs
        // from them. For example, file "A" with preferences "B" rewrites preferences to "A", while
        // no file id and empty preferences store a fresh random id there.
        if (missingDvid || (isDvidBacked && !sharedPreferenceDvid.equals(dvid))) {

            if (isDvidBacked) {

                sharedPreferenceDvid = dvid;

            } else {

                sharedPreferenceDvid = UUID.randomUUID() + "-" + System.currentTimeMillis();
            }

            preferences.edit().putString("dvid", sharedPreferenceDvid).apply();
        }

        // A non-empty file id always wins. Only without one does the preferences id become the
        // Track's uuid, and it stays the same across calls for as long as the preferences are
        // kept.
        deviceData.setUuid(isDvidBacked ? dvid : sharedPreferenceDvid);
    }
}

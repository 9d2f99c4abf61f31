/*
 * Builds a serializable snapshot of device and app attributes, all gathered once in the
 * constructor in a fixed sequence by private readers that query the platform or delegate to
 * FeaturesFactory and DeviceUidManager. The nested SecureRandomId keeps two random identifiers,
 * fsuuid and ksuuid, cached in static fields and persisted through the companion's two
 * StorageMechanism slots. Those slots must be filled before any SecureRandomId storage helper
 * runs; the constructor and ensureSaveMechanism both fill them. getVendorIds then combines these
 * identifiers with the Android ID and other vendor IDs into labelled pairs. No code in this class
 * reassigns the fields after construction.
 */
package com.quanerex.android.devices_sdk.devices

import android.Manifest
import android.accounts.AccountManager
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.devices_sdk.devices.di.Dependencies
import com.quanerex.android.devices_sdk.devices.features.AccessibilityPackage
import com.quanerex.android.devices_sdk.devices.features.FeaturesFactory
import com.quanerex.android.devices_sdk.devices.helpers.Utils
import com.quanerex.android.devices_sdk.devices.storage.repository.StoreRepositoryFactory
import com.quanerex.android.devices_sdk.devices.storage.repository.TypeStore
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import java.io.RandomAccessFile
import java.io.Serializable
import java.math.BigInteger
import java.net.NetworkInterface
import java.security.SecureRandom
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern

@Keep
@Model
open class MobileDeviceProfileSession : Serializable {

    private val model: String

    private val os = "android"

    private val systemVersion: String

    @Transient
    private val context: Context

    /**
     * Selects the synced rather than the stored Android ID in getAndroidId. It is true only for
     * instances made by newInstanceWithSyncedAndroidId.
     */
    private val shouldSyncAndroidId: Boolean

    /**
     * Total size of the data partition in MiB. For example, 4096-byte blocks × 3,000,000 blocks =
     * 12,288,000,000 bytes, which becomes 11718 after integer division by 1,048,576.
     */
    private var diskSpace: Long

    /**
     * Same unit as diskSpace, but built from availableBlocks, the blocks this app can still use.
     */
    private var freeDiskSpace: Long

    /**
     * True only when external storage is both mounted and removable.
     */
    private var hasExternalMemory: Boolean

    /**
     * Hex digits of the p2p0 interface address, or an empty string when that interface or its
     * address is missing.
     */
    private var macP2: String?

    private var ram: Long?

    private var accounts: List<Map<String, String>>

    /**
     * Formatted as width "x" height in pixels, e.g. "1080x2340". It is empty when no WindowManager
     * is returned.
     */
    private var resolution: String

    /**
     * The Android ID entry always comes first. The other identifiers follow only when present.
     */
    private var vendorIds: ArrayList<VendorId>

    /**
     * Null when creating the attributes hits a RuntimeException from the package manager.
     */
    private var vendorSpecificAttributes: VendorSpecificAttributes?

    private var hasAlarmSet: Boolean

    private var isContactPermissionGranted: Boolean?

    private var isLimitAdTrackingEnabled: Boolean?

    private var batteryLevel: Int?

    private var appName: String

    /**
     * Both smart values come straight from DeviceUidManager as they are at construction time.
     */
    private val smartHashes: List<String>?

    private val smartCount: Int?

    private var isEmulator: Boolean?

    private var connectedVpn: Boolean?

    private var isRooted: Boolean?

    private var mockLocation: Boolean?

    private var fromStore: Boolean?

    private var rebootTime: Long?

    private var installedTime: Long?

    private var accessibilityPackages: List<AccessibilityPackage>?

    private var wifiInformation: WifiInformation?

    constructor(context: Context) : this(context, false)

    /**
     * The steps run in order. Dependencies is initialized before any reader, and both storage
     * slots are set before getVendorIds, because SecureRandomId reads and writes through them.
     */
    private constructor(context: Context, shouldSyncAndroidId: Boolean) {
        model = Build.MODEL
        systemVersion = Build.VERSION.RELEASE
        Dependencies.getInstance().initialize(context.applicationContext)
        this.context = context
        this.shouldSyncAndroidId = shouldSyncAndroidId
        val storeRepositoryFactory = StoreRepositoryFactory(context.applicationContext)
        // Each construction replaces both static slots unconditionally. These slots are shared
        // with SecureRandomId and with every other instance.
        setSharedPreferencesStorage(StorageMechanism(storeRepositoryFactory.getStore(TypeStore.SHARED_PREFERENCES)))
        setLocalStorage(StorageMechanism(storeRepositoryFactory.getStore(TypeStore.LOCAL_STORAGE)))
        diskSpace = getDiskSpace()
        freeDiskSpace = getFreeDiskSpace()
        hasExternalMemory = externalMemoryAvailable()
        macP2 = getMACP2PAddress()
        ram = getRam()
        accounts = getAccounts()
        resolution = getResolution()
        // On first run this may generate and persist new fsuuid and ksuuid values as a side
        // effect.
        vendorIds = getVendorIds()
        vendorSpecificAttributes = getVendorSpecificAttributes()
        hasAlarmSet = hasAlarmSet()
        isContactPermissionGranted = isContactPermissionGranted(context)
        isLimitAdTrackingEnabled = isLimitAdTrackingEnabled()
        batteryLevel = getBatteryLevel()
        appName = getAppName(context)
        smartHashes = DeviceUidManager.getInstance().getSmartHashes()
        smartCount = DeviceUidManager.getInstance().getSmartCount()
        isEmulator = isEmulator()
        connectedVpn = isConnectedVPN()
        isRooted = deviceIsRooted()
        mockLocation = isMockedLocation()
        fromStore = installedFromStore()
        rebootTime = getRebootTime()
        installedTime = getInstalledTime()
        accessibilityPackages = DeviceUidManager.getInstance().getAccessibilityPackages()
        wifiInformation = getWifiInformation()
    }

    private fun deviceIsRooted(): Boolean? = FeaturesFactory.getCheckRoot().deviceIsRooted()

    /**
     * Emulated storage reports itself as not removable, so it gives false even when mounted.
     */
    private fun externalMemoryAvailable(): Boolean {
        val state = Environment.getExternalStorageState()

        val extAvailable = Environment.MEDIA_MOUNTED == state
        return Environment.isExternalStorageRemovable() && extAvailable
    }

    /**
     * Returns an empty list when KeepniteFlags.config is null or the gate check returns false.
     * GateKeeper is initialized lazily, and an IllegalStateException is thrown if init leaves no
     * instance. Each account with a name yields one map.
     */
    private fun getAccounts(): List<Map<String, String>> {
        val list = mutableListOf<Map<String, String>>()

        // If flag is enabled, accounts are read
        val getAccountsEnabled = if (KeepniteFlags.config == null) {
            false
        } else {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.check(GET_ACCOUNTS_FLAG, false)
        }
        if (getAccountsEnabled) {
            val am = AccountManager.get(context)

            // Get the list of accounts and constructs the accounts list of maps
            val accountsArray = am.accounts
            for (account in accountsArray) {
                val columns = mutableMapOf<String, String>()

                // An account with a null name contributes no entry.
                account.name?.let {
                    val email = Utils.hashSha256(it)

                    // If hashing failed, email is discarded
                    if (email != "") {
                        // The "email" key holds only the SHA-256 hash of the name. The domain is
                        // taken from the raw name.
                        columns["email"] = email
                        columns["domain"] = Utils.getEmailDomain(account.name!!)

                        account.type?.let {
                            columns["type"] = account.type
                        }

                        list.add(columns)
                    }
                }
            }
        }

        return list
    }

    /**
     * Both branches read from the same provider; only the property differs.
     */
    private fun getAndroidId(): String =
        if (shouldSyncAndroidId) {
            AndroidIdProvider.instance.syncedAndroidId
        } else {
            AndroidIdProvider.instance.storedAndroidId
        }

    /**
     * Passing a null receiver returns the sticky ACTION_BATTERY_CHANGED intent without registering
     * anything. The result is level × 100 / scale, so level 45 with scale 50 gives 90. It is null
     * when no sticky intent exists.
     */
    private fun getBatteryLevel(): Int? {
        val batteryIntent = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        return if (batteryIntent != null) {
            val level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            (level * TOTAL_CHARGE / scale.toFloat()).toInt()
        } else
            null
    }

    /**
     * Uses blockCount, the whole partition, whereas getFreeDiskSpace uses availableBlocks.
     */
    private fun getDiskSpace(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        @Suppress("DEPRECATION")
        val bytesAvailable = stat.blockSize.toLong() * stat.blockCount
        return bytesAvailable / DISK_PROPERTY
    }

    private fun getFreeDiskSpace(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        @Suppress("DEPRECATION")
        val bytesAvailable = stat.blockSize.toLong() * stat.availableBlocks
        return bytesAvailable / DISK_PROPERTY
    }

    /**
     * Reads only the first line of /proc/meminfo and keeps its first run of digits. For example,
     * "MemTotal:  3882452 kB" gives 3882452, in the kB unit that line states. Any exception
     * results in null, and the reader is closed in finally whether or not reading succeeded.
     */
    private fun getRam(): Long? {
        var reader: RandomAccessFile? = null
        var load: String?
        var ram: Long? = null
        try {
            reader = RandomAccessFile("/proc/meminfo", READ_STRING)
            load = reader.readLine()

            // Get the Number value from the string
            val p = Pattern.compile("(\\d+)")
            val m = p.matcher(load)
            if (m.find()) {
                ram = m.group(0).toLong()
            }
        } catch (ignored: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (ignored: Exception) {
            }
        }
        return ram
    }

    /**
     * Uses the default display's metrics through the deprecated getMetrics call.
     */
    private fun getResolution(): String {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?

        if (wm == null)
            return ""

        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels.toString() + "x" + displayMetrics.heightPixels.toString()
    }

    /**
     * The order is android_id, fsuuid, ksuuid, advertising_id, widevine_id, app_set_id. The middle
     * four are added only when non-empty, while app_set_id is added whenever it is non-null, even
     * if empty.
     */
    private fun getVendorIds(): ArrayList<VendorId> {
        val vendorIds = ArrayList<VendorId>()
        vendorIds.add(VendorId(ANDROID_ID_STRING, getAndroidId()))
        val fsIdValue = SecureRandomId.getValue(context) ?: ""
        if (!TextUtils.isEmpty(fsIdValue))
            vendorIds.add(VendorId(FSUUID_STRING, fsIdValue))

        val ksIdValue = SecureRandomId.getKSUUID(context) ?: ""
        if (!TextUtils.isEmpty(ksIdValue))
            vendorIds.add(VendorId(KSUUID_STRING, ksIdValue))

        val advertisingId = DeviceUidManager.getInstance().getAdvertisingId() ?: ""
        if (!TextUtils.isEmpty(advertisingId))
            vendorIds.add(VendorId(ADVERTISING_ID_STRING, advertisingId))

        val widevineId = DeviceUidManager.getInstance().getWidevineId() ?: ""
        if (!TextUtils.isEmpty(widevineId))
            vendorIds.add(VendorId(WIDEVINE_ID_STRING, widevineId))

        DeviceUidManager.getInstance().getAppSetId()?.let {
            vendorIds.add(VendorId(APP_SET_ID_STRING, it))
        }
        return vendorIds
    }

    /**
     * A RuntimeException is reported as "Dead package manager" and turned into null, so
     * construction carries on.
     */
    private fun getVendorSpecificAttributes(): VendorSpecificAttributes? {
        return try {
            val pm = context.packageManager
            VendorSpecificAttributes(context, pm)
        } catch (rex: RuntimeException) {
            CrashReporter.reportException(TrackableException("Dead package manager", rex))
            null
        }
    }

    /**
     * True when the system has a next alarm clock scheduled. Unlike getResolution, a missing
     * service is not checked for null here.
     */
    private fun hasAlarmSet(): Boolean {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return alarmManager.nextAlarmClock != null
    }

    /**
     * The !! throws on a null context. The constructor always passes its own non-null context.
     */
    private fun isContactPermissionGranted(context: Context?) =
        ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED

    private fun isLimitAdTrackingEnabled(): Boolean? = DeviceUidManager.getInstance().getLimitAdTrackingEnabled()

    /**
     * Returns the package name, not a display label.
     */
    private fun getAppName(context: Context?): String {
        return context!!.packageName
    }

    private fun isEmulator(): Boolean? = FeaturesFactory.getEmulator().isEmulator()

    private fun isConnectedVPN(): Boolean? = FeaturesFactory.getVpn(context).isConnectedVPN()

    private fun isMockedLocation(): Boolean? = FeaturesFactory.getMockLocation(context).isMockedLocation()

    private fun installedFromStore(): Boolean? = FeaturesFactory.getFromStore(context).installedFromStore()

    private fun getRebootTime(): Long? = FeaturesFactory.getReboot().getRebootTime()

    private fun getInstalledTime(): Long? = FeaturesFactory.getInstallInfo(context).getInstalledTime()

    private fun getWifiInformation(): WifiInformation? = FeaturesFactory.getWifi(context).getWifiInformation()

    open class SecureRandomId : Serializable {
        companion object {

            private const val NUM_BITS = 64
            private const val RADIX = 16
            /**
             * Accepts 1 to 32 letters, digits, underscores or hyphens. A generated id is hex of at
             * most 16 characters, so it always matches.
             */
            private val PATTERN = Pattern.compile("^[a-zA-Z0-9_-]{1,32}\$")
            private var fsuuid: String? = null
            private var ksuuid: String? = null

            @JvmStatic
            fun ensureSaveMechanism(context: Context) {
                val storeRepositoryFactory = StoreRepositoryFactory(context.applicationContext)
                if (sharedPreferencesStorage == null) {
                    setSharedPreferencesStorage(StorageMechanism(storeRepositoryFactory.getStore(TypeStore.SHARED_PREFERENCES)))
                }
                if (localStorage == null) {
                    setLocalStorage(StorageMechanism(storeRepositoryFactory.getStore(TypeStore.LOCAL_STORAGE)))
                }
            }

            @JvmStatic
            @Synchronized
            fun getKSUUID(context: Context?): String? {
                ensureSaveMechanism(context = context!!)
                if (TextUtils.isEmpty(ksuuid)) {
                    retrieveKSUUID()
                }
                if (isCorruptedKSUUID()) {
                    cleanUpKSUUID()
                    retrieveKSUUID()
                }
                return ksuuid
            }

            @JvmStatic
            @Synchronized
            fun getValue(context: Context): String? {
                ensureSaveMechanism(context)
                if (TextUtils.isEmpty(fsuuid)) {
                    retrieveDeviceId()
                }
                if (isCorruptedDeviceId()) {
                    cleanUpDeviceId()
                    retrieveDeviceId()
                }
                return fsuuid
            }

            @Synchronized
            private fun retrieveDeviceId() {
                try {
                    fsuuid = getFSUUIDFromStorage()
                    if (TextUtils.isEmpty(fsuuid)) {
                        generateDeviceId()
                    }
                } catch (ignored: Throwable) {
                }
            }

            @Synchronized
            private fun retrieveKSUUID() {
                try {
                    ksuuid = getKSUUIDFromStorage()
                    if (TextUtils.isEmpty(ksuuid)) {
                        generateKSUUID()
                    }
                } catch (ignored: Throwable) {
                }
            }

            private fun generateDeviceId() {
                try {
                    val random = SecureRandom()
                    // BigInteger(64, random) is uniform in 0..2^64−1. Its hex form has no leading
                    // zeros, so 255 gives "ff" and 0 gives "0", always 1 to 16 characters.
                    fsuuid = sanitize(BigInteger(NUM_BITS, random).toString(RADIX))
                    if (!TextUtils.isEmpty(fsuuid)) {
                        saveFSUUIDToStorage()
                    }
                } catch (e: Exception) {
                    // A failure leaves fsuuid null or unsaved, and the exception is only logged.
                    com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Error generating deviceId: @Device urgente", e)
                }
            }

            private fun generateKSUUID() {
                try {
                    val random = SecureRandom()
                    // Same scheme as generateDeviceId, stored through the local-storage slot
                    // instead.
                    ksuuid = sanitize(BigInteger(NUM_BITS, random).toString(RADIX))
                    if (!TextUtils.isEmpty(ksuuid)) {
                        saveKSUUIDToStorage()
                    }
                } catch (e: Exception) {
                    com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Error generating Ksuuid: @Device urgente", e)
                }
            }

            @Synchronized
            private fun saveFSUUIDToStorage() {
                // The !! requires the slot to be set. getValue guarantees this by calling
                // ensureSaveMechanism first.
                sharedPreferencesStorage!!.saveFSUUID(fsuuid)
            }

            @Synchronized
            private fun saveKSUUIDToStorage() {
                localStorage!!.saveKSUUID(ksuuid)
            }

            @Synchronized
            private fun getFSUUIDFromStorage() = sanitize(sharedPreferencesStorage!!.getFSUUID())

            @Synchronized
            private fun getKSUUIDFromStorage() = sanitize(localStorage!!.getKSUUID())

            @JvmStatic
            @Synchronized
            fun cleanUpDeviceId() {
                fsuuid = null
                deleteFSSUIDOnStorage()
            }

            @JvmStatic
            @Synchronized
            fun cleanUpKSUUID() {
                ksuuid = null
                deleteKSUUIDOnStorage()
            }

            private fun sanitize(value: String?) = value?.replace("\n", "") ?: ""

            @Synchronized
            private fun deleteKSUUIDOnStorage() {
                localStorage!!.saveKSUUID(null)
            }

            @Synchronized
            private fun deleteFSSUIDOnStorage() {
                sharedPreferencesStorage!!.saveFSUUID(null)
            }

            /**
             * For example, "abc def" counts as corrupted because the space fails PATTERN.
             */
            private fun isCorruptedKSUUID() = ksuuid.isNullOrEmpty() || !PATTERN.matcher(ksuuid).matches()

            private fun isCorruptedDeviceId(): Boolean = fsuuid.isNullOrEmpty() || !PATTERN.matcher(fsuuid).matches()
        }
    }

    companion object {

        /**
         * Both slots are static and shared by every instance and by SecureRandomId. They are set
         * by the constructor, by the setters or by ensureSaveMechanism.
         */
        private var sharedPreferencesStorage: StorageMechanism? = null

        private var localStorage: StorageMechanism? = null

        /**
         * Bytes per MiB, the divisor for both disk figures.
         */
        private const val DISK_PROPERTY = (1024 * 1024).toLong()

        private const val TOTAL_CHARGE = 100

        private const val GET_ACCOUNTS_FLAG = "device_get_accounts_enabled"

        private const val ANDROID_ID_STRING = "android_id"

        private const val FSUUID_STRING = "fsuuid"

        private const val KSUUID_STRING = "ksuuid"

        private const val WIDEVINE_ID_STRING = "widevine_id"

        private const val ADVERTISING_ID_STRING = "advertising_id"

        private const val APP_SET_ID_STRING = "app_set_id"

        private const val READ_STRING = "r"

        @JvmStatic
        fun newInstanceWithSyncedAndroidId(context: Context): MobileDeviceProfileSession {
            return MobileDeviceProfileSession(context, true)
        }

        @JvmStatic
        fun getDeviceId(context: Context): String? {
            return SecureRandomId.getValue(context)
        }

        @JvmStatic
        fun getMACP2PAddress(): String {
            try {
                val all: List<NetworkInterface> =
                    Collections.list(NetworkInterface.getNetworkInterfaces())

                for (nextInterface in all) {
                    if (!nextInterface.name.equals("p2p0", ignoreCase = true)) {
                        continue
                    }

                    // An interface without a hardware address is skipped.
                    val macBytes: ByteArray? = nextInterface.hardwareAddress ?: continue

                    val res = StringBuilder()
                    for (b in macBytes!!) {
                        res.append(String.format("%02X:", b))
                    }

                    if (res.isNotEmpty()) {
                        res.deleteCharAt(res.length - 1)
                    }
                    return (res.toString() + "${nextInterface.displayName}").replace("p2p0", "").replace(":", "")
                }
            } catch (ex: Exception) {
                val errorMessage = String.format(Locale.US, "Couldn't get mac2p2 address")
                CrashReporter.reportException(TrackableException(errorMessage, ex))
            }

            return ""
        }

        @JvmStatic
        fun getSharedPreferencesStorage(): StorageMechanism? {
            return sharedPreferencesStorage
        }

        @JvmStatic
        fun getLocalStorage(): StorageMechanism? {
            return localStorage
        }

        @JvmStatic
        fun setSharedPreferencesStorage(sharedPreferencesStorage: StorageMechanism?) {
            Companion.sharedPreferencesStorage = sharedPreferencesStorage
        }

        @JvmStatic
        fun setLocalStorage(localStorage: StorageMechanism?) {
            Companion.localStorage = localStorage
        }
    }
}

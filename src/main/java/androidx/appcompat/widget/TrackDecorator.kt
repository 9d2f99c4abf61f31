package androidx.appcompat.widget

import android.content.Context
import android.os.Build
import com.quanerex.android.melidata.Track
import com.quanerex.android.melidata.storage.GpsManager
import com.quanerex.android.melidata.storage.MelidataStorageManager
import com.quanerex.android.melidata.storage.UidManager
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.util.Date

/**
 * Holder classes of several modules merged into one class (R8 horizontal merging). Each
 * constructor form is one of them and keeps its values in the public fields that its module reads
 * back with casts.
 * <ul>
 * <li>`TrackDecorator(Context, config)`: the tracking library's uid manager, built by MelidataCore.init;
 * [uidManager] is the [UidManager] (device, app set and advertising ids), [gpsManager] the
 * [GpsManager] (last location and its time to live), [contextReference] a weak reference to the
 * screen that is tracking now (set by MelidataBehaviour). [decorate] adds the stored ids and
 * location to a track before it is stored, [sign] signs a track before it is sent.</li>
 * </ul>
 */
class TrackDecorator {
    @JvmField
    var uidManager: Any? = null

    @JvmField
    var gpsManager: Any? = null

    @JvmField
    var contextReference: Any? = null

    /** The tracking library's uid manager; [config] is the library's configuration holder. */
    constructor(context: Context, config: Any?) {
        uidManager = UidManager(context)
        gpsManager = GpsManager(context)
        contextReference = WeakReference(context)
    }

    /**
     * Adds the stored advertising and app set ids to the track's user info, and the last known
     * location (refreshed once its time to live has passed) to its geo info.
     */
    fun decorate(track: Track) {
        val manager = uidManager as UidManager
        val context = manager.context
        MelidataStorageManager.getAdvertisingId(context)?.let { track.addUserInfoAdvertisingId(it) }
        MelidataStorageManager.getAppSetId(context)?.let { track.addUserInfoAppSetId(it) }
        MelidataStorageManager.getAppSetScope(context)?.let { track.addUserInfoAppSetScope(it) }

        val gps = gpsManager as GpsManager
        // locationProvider holds the lowest Android version that sends locations; empty means all.
        val minVersion = gps.locationProvider.toIntOrNull()
        if (minVersion != null && Build.VERSION.SDK_INT < minVersion) {
            return
        }
        val now = Date()
        val fetchedAt = gps.locationTime
        if (gps.location == null || fetchedAt == null || now.time - fetchedAt.time > gps.locationTtl) {
            gps.location = gps.geolocationManager.getSavedLocation(gps.context)
            gps.locationTime = now
        }
        val location = gps.location
        if (location != null && !location.isExpired) {
            track.addGeoInfoLatitude(location.latitude)
            track.addGeoInfoLongitude(location.longitude)
        }
    }

    /**
     * The track's signature: the SHA-256 digest (hex) of its uid, id, path and user timestamp,
     * so the receiver can tell a track that was changed after it was signed.
     */
    fun sign(track: Track): String {
        val content = "${track.userInfoUid}|${track.id}|${track.path}|${track.userTimestamp}"
        val digest = MessageDigest.getInstance("SHA-256").digest(content.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}

package androidx.room

import androidx.browser.customtabs.d
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder

/**
 * Launch options of a flox screen or deep link (a merged app class): [a] is the transition mode
 * ("push", "modal", ...), [b_3] whether a deep link leaves the app. The copy constructor keeps
 * the options built so far.
 * `c0(d)`: the screen lock challenge's tracker over the security manager ([c]): [b] builds a view
 * track, [a], [buildTrack] and [trackEvent] an event track, each carrying the challenge's
 * transaction id and how the device is secured ("biometrics", "basic_screenlock" or "none").
 */
class c0() {
    @JvmField
    var a: String? = null

    @JvmField
    var b_3: Boolean = false

    constructor(other: c0) : this() {
        a = other.a
        b_3 = other.b_3
    }

    @JvmField
    var c: Any? = null

    constructor(securityManager: d?) : this() {
        c = securityManager
    }

    fun b(path: String, transactionId: String?): TrackBuilder = challengeTrack(MelidataCore.newViewTrack(path), transactionId)

    fun a(path: String, transactionId: String?): TrackBuilder = challengeTrack(MelidataCore.newEventTrack(path), transactionId)

    fun buildTrack(path: String, transactionId: String?): TrackBuilder = a(path, transactionId)

    fun trackEvent(path: String, transactionId: String?): TrackBuilder = a(path, transactionId)

    private fun challengeTrack(track: TrackBuilder, transactionId: String?): TrackBuilder {
        val securityManager = c as d?
        val osStatus = when {
            securityManager == null -> "none"
            securityManager.o() -> "biometrics"
            securityManager.q() -> "basic_screenlock"
            else -> "none"
        }
        return track.withData("transaction_id", transactionId).withData("os_status", osStatus)
    }
}

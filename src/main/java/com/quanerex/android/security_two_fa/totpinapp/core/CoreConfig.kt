package com.quanerex.android.security_two_fa.totpinapp.core

import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.user_blocker.utils.UserBlockerStatus
import com.quanerex.android.webkitlms.lms.web.presentation.MessageType
import com.quanerex.android.webkitlms.lms.web.presentation.dialog.BackQuitDialog
import com.quanerex.android.webkitlms.lms.web.presentation.dialog.LmsDialog

/**
 * A small holder whose job is picked by [selector] (the form of androidx/room/KindRunnable.kt): 11 holds the
 * [UserBlockerStatus] singleton, built on the first [get]; the other values (7, 15, 16) mark plain
 * marker objects (the notification center posts 15 as its "seen" event); 14, the LMS module's holder,
 * builds the LMS dialogs. Every holder also builds the biometric tracks.
 */
open class CoreConfig(@JvmField val value: Any?, @JvmField val selector: Int) {

    constructor(selector: Int) : this(null, selector)

    private var held: Any? = value

    /**
     * The held value, built on the first call for the selectors that hold a singleton.
     */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T> get(): T {
        if (held == null && selector == 11) {
            held = UserBlockerStatus()
        }
        return held as T
    }

    /**
     * An event track under /[area]/[name] (lower case) carrying [code].
     */
    fun buildTrack(area: String, code: Int, name: String): TrackBuilder =
        MelidataCore.newEventTrack("/$area/${name.lowercase()}")
            .withData("code", code)

    /**
     * The LMS dialog that shows [type]: the full-screen no-internet one for ERROR, the back-quit
     * ones on back (the extra texts for an "extra" source), and the quit texts for QUIT.
     */
    fun getMessageDialog(type: MessageType): LmsDialog = when (type) {
        MessageType.QUIT -> LmsDialog(2)
        MessageType.ERROR -> LmsDialog(1)
        MessageType.BACK_QUIT -> BackQuitDialog()
        MessageType.BACK_QUIT_EXTRA -> LmsDialog(0)
    }
}

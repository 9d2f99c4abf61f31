/*
 * Builds analytics tracks that carry a per-instance random identification and the source. Tracks
 * are sent only when the tag's last character is '1'.
 */
package com.quanerex.android.security.attestation

import com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import java.util.Date

internal abstract class BaseTracker(private val source: String, private val tag: String?) {
    private val meliDataTracker = MelidataCore.INSTANCE
    /**
     * Generated once per tracker, so every track from this instance shares it.
     */
    private val identification: String = generateIdentity()

    fun createTrackBuilder(eventPath: String): TrackBuilder {
        return AppHelpers.newTrack(meliDataTracker, TrackType.APP, eventPath)
            .withData("identification", identification)
            .withData("source", source)
    }

    // Sends the track only when the tag ends with '1'
    fun TrackBuilder.sendIfEnabled() {
        // "ab1" sends; "ab0", an empty tag or null do not.
        if (tag != null && tag.isNotEmpty() && tag[tag.length - 1] == '1') {
            this.send()
        }
    }

    /**
     * Sends [trackBuilder] when this tracker's tag allows it.
     */
    fun track(trackBuilder: TrackBuilder) {
        trackBuilder.sendIfEnabled()
    }

    /**
     * Same as track.
     */
    fun sendTrack(trackBuilder: TrackBuilder) = track(trackBuilder)

    private fun generateIdentity(): String {
        val nowInMillis = Date().time.toString()
        val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        // Twenty random letters or digits followed by the current epoch milliseconds as decimal
        // digits.
        return (1..20)
            .map { allowedChars.random() }
            .joinToString("") + nowInMillis
    }
}

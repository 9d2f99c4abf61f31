/*
 * Pairs a ReauthTracker with the fixed track name "reauth".
 */
package com.quanerex.android.security.native_reauth.data.attestation

import com.quanerex.android.security.native_reauth.melidata.ReauthTracker

class ReauthTrackConfig(val reAuthTrack: ReauthTracker) {
    val trackName: String = "reauth"
}

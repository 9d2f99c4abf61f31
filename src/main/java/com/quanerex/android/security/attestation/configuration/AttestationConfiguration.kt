/*
 * Ties attestation into the app's configuration step. When configure runs, it asks the Play
 * Integrity attestation service to prepare, tagging the call with the source "configuration".
 * Then, only if a debugger is attached at that moment, it sends an app track event with the same
 * source.
 */
package com.quanerex.android.security.attestation.configuration

import android.content.Context
import android.os.Debug
import com.facebook.cache.common.d
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.security.attestation.playIntegrity.AttestationServiceImpl

class AttestationConfiguration : Configurable {

    private val playIntegrity = AttestationServiceImpl
    private val cache = d()
    private val tracker = MelidataCore.INSTANCE

    override fun configure(context: Context) {
        // Preparation starts before the debugger check, so it runs whether or not a debugger is
        // attached.
        playIntegrity.prepareAttestation(context, "configuration")
        // Report when a debugger is attached while configuring
        if (Debug.isDebuggerConnected()) {
            TrackBuilder(TrackType.APP, "/auth/attestation/configuration/debuggable")
                .withData("source", "configuration").send()
        }
    }

    override fun getPriority(): Int = 2
}

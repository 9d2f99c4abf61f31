/*
 * A single shared configuration with isTrackable false, no tracking module and no customizer;
 * AddressesMelidataBehaviour installs it after each resumed start.
 */
package com.quanerex.android.addresses.core.framework.flox.tracking

import android.content.Context
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.melidata.behaviour.MelidataBehaviour

internal object DontTrackMelidataConfiguration : MelidataBehaviour.MelidataBehaviourConfiguration {

    override fun getTrackingModule(context: Context) = null

    override fun getTrackMode() = TrackMode.DEFERRED

    override fun getTrackCustomizable(): MelidataBehaviour.OnCustomizeTrack? = null

    override fun isTrackable() = false
}

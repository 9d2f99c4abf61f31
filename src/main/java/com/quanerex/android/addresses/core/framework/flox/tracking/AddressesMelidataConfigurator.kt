/*
 * Melidata configuration that returns itself as the track customizer; each customized track gets
 * melidataPath, NORMAL mode and dimensions from flox view extras merged with eventData, and is
 * then passed to addExperiment with flox.
 */
package com.quanerex.android.addresses.core.framework.flox.tracking

import android.content.Context
import com.google.android.play.core.appupdate.MergedHelpers
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.melidata.behaviour.MelidataBehaviour

class AddressesMelidataConfigurator(
    private val flox: Flox,
    val melidataPath: String,
    val eventData: Map<String, Any>,
    private val isTrackeable: Boolean
) : MelidataBehaviour.MelidataBehaviourConfiguration, MelidataBehaviour.OnCustomizeTrack {

    override fun getTrackingModule(context: Context) = null

    /**
     * DEFERRED is reported here, but customizeTrackBuilder switches each built track to NORMAL.
     */
    override fun getTrackMode() = TrackMode.DEFERRED

    override fun getTrackCustomizable(): AddressesMelidataConfigurator {
        return this
    }

    override fun isTrackable() = isTrackeable

    override fun customizeTrackBuilder(builder: TrackBuilder) {
        // Null extras count as empty and eventData is added last, so it wins on a shared key:
        // extras {a=1} with eventData {a=2, b=3} give {a=2, b=3}.
        val dimensions = HashMap(
            (MergedHelpers.melidataExtras(flox, "view") ?: emptyMap()) + eventData
        )

        val customizedBuilder = builder
            .setPath(melidataPath)
            .setTrackMode(TrackMode.NORMAL)
            .withData(dimensions)

        MergedHelpers.addExperiment(flox, customizedBuilder)
    }
}

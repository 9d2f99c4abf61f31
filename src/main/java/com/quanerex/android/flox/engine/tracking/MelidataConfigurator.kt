/*
 * Picks the view track and reads its storage values while the object is constructed, then hands
 * MelidataBehaviour a customizer that writes them onto the screen's track builder. Whether a view
 * track was found decides both isTrackable and whether a customizer exists. The module is returned
 * whatever the context, and the mode is always NORMAL.
 */
package com.quanerex.android.flox.engine.tracking

import android.content.Context
import com.quanerex.android.flox.engine.storage.FloxStorage
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.melidata.behaviour.MelidataBehaviour

/**
 * Melidata configuration of a flox screen: the screen is tracked when its tracks hold a melidata
 * "view" track, whose path, data, storage values and experiments make the screen track.
 */
class MelidataConfigurator(
    private val module: String?,
    tracks: List<FloxTrack<*>>?,
    private val brickId: String,
    @Transient private val storage: FloxStorage?
) : MelidataBehaviour.MelidataBehaviourConfiguration {

    /**
     * Only the first melidata track whose data is a FloxMelidataTrackData of type "view" counts;
     * event tracks and other providers are skipped, and null tracks give null.
     */
    private val viewTrack: FloxMelidataTrackData? = tracks
        ?.filter { it.provider == FloxMelidataTrack.PROVIDER }
        ?.mapNotNull { it.data as? FloxMelidataTrackData }
        ?.firstOrNull { it.type == "view" }

    /**
     * Read once, here, so storage writes made after construction do not reach the screen track;
     * empty when there is no view track, as readLocalData gets null params.
     */
    private val localData: HashMap<String, java.io.Serializable> =
        HashMap(TrackingComponents.readLocalData(viewTrack?.localDataParams, storage))

    override fun getTrackCustomizable(): MelidataBehaviour.OnCustomizeTrack? {
        // No view track means no customizer, matching isTrackable returning false.
        val track = viewTrack ?: return null
        val data = localData
        return object : MelidataBehaviour.OnCustomizeTrack {
            override fun customizeTrackBuilder(builder: TrackBuilder) {
                builder.setPath(track.path)
                track.eventData?.let { builder.withData(it) }
                builder.withData(data)
                track.experiments?.forEach { builder.addExperiment(it.name, it.variantId, null as String?) }
                track.fragment?.let { builder.withFragmentData(it) }
            }
        }
    }

    override fun getTrackMode(): TrackMode = TrackMode.NORMAL

    override fun getTrackingModule(context: Context?): String? = module

    override fun isTrackable(): Boolean = viewTrack != null

    override fun toString(): String = "MelidataConfigurator(brickId=$brickId, module=$module)"
}

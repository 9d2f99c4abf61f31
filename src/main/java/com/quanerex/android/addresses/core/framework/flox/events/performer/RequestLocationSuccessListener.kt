/*
 * Writes a freshly obtained location into the hidden brick named by the performer's event data,
 * then runs that event's onSuccess events. A null location, a missing brick or data that is not
 * HiddenBrickData ends the call silently, with no brick update and no events run.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.HiddenBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.data.CoordinatesData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.HiddenBrickData
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxBrickBuilder

/**
 * It is called when the location has been successfully gotten
 */
internal class RequestLocationSuccessListener(
    private val performer: RequestLocationEventPerformer
) : OnSuccessListener<Location> {

    override fun onSuccess(location: Location?) {
        location?.let {
            with(performer) {
                // The cast is unchecked, so the takeIf on data is what actually confirms the brick
                // holds HiddenBrickData.
                val hiddenBrick = (flox.getBrick(eventData.brickId) as FloxBrick<HiddenBrickData>?)
                    ?.takeIf { brick -> brick.data is HiddenBrickData }

                hiddenBrick
                    ?.let { brick ->
                        val builder = FloxBrickBuilder()
                        // Copying keeps every other field of the old data and swaps only the
                        // coordinates, and the rebuilt brick keeps the old id.
                        builder.data = brick.data?.copy(
                            coordinates = CoordinatesData(latitude = it.latitude, longitude = it.longitude)
                        )

                        val updatedBrick = builder.createBrick(
                            brick.id,
                            AddressesFloxUtils.getComponentAnnotationFromKClass(HiddenBrickViewBuilder::class).keys.first()
                        )

                        flox.updateBricks(listOf(updatedBrick))

                        eventData.onSuccess?.let { events -> flox.performEvents(events) }
                    }
            }
        }
    }
}

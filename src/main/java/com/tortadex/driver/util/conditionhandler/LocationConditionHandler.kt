package com.tortadex.driver.util.conditionhandler

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.tortadex.driver.model.PositionDTO
import com.tortadex.driver.model.condition.actioncondition.LocationConditionDTO
import com.tortadex.driver.model.condition.actioncondition.LocationConditionDataDTO
import com.tortadex.driver.model.tracks.TrackDTO
import com.tortadex.driver.presenterview.flow.AbstractFlowPresenter
import com.tortadex.driver.service.LocationResultListener
import com.tortadex.driver.tracking.PageEventTracker
import com.tortadex.driver.service.MeliDriverLocationProvider
import com.tortadex.driver.util.conditionhandler.comparator.distance.DistanceComparison

/**
 * A location condition holds when the driver's distance to the condition's point compares to
 * its distance as comparisonType says (GTE or LTE, in metres). One location is requested, with
 * the condition's timeOutLocation; a location error or no fix counts as the condition failing.
 * Once decided, [track] (when given) is sent as an event and the matching branch runs on the
 * main thread.
 */
class LocationConditionHandler(
    private val condition: LocationConditionDTO,
    private val context: Context,
    private val presenter: AbstractFlowPresenter,
    private val track: TrackDTO?,
) : ConditionHandler {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var onTrueCondition: Runnable? = null
    private var onFalseCondition: Runnable? = null

    override fun handle(onTrueCondition: Runnable, onFalseCondition: Runnable) {
        this.onTrueCondition = onTrueCondition
        this.onFalseCondition = onFalseCondition
        MeliDriverLocationProvider().requestSingleLocation(context, locationListener, condition.data.timeOutLocation)
    }

    /** The provider may answer on any thread; both answers are handed to the main thread. */
    private val locationListener = object : LocationResultListener {
        override fun onLocation(position: PositionDTO?) {
            mainHandler.post(androidx.constraintlayout.motion.widget.PairKindRunnable(this@LocationConditionHandler, position, 11))
        }

        override fun onLocationError(error: com.google.maps.android.clustering.algo.d) {
            mainHandler.post(androidx.constraintlayout.motion.widget.PairKindRunnable(this@LocationConditionHandler, error, 10))
        }
    }

    fun onPositionUpdated(position: PositionDTO?) {
        val latitude = position?.latitude
        val longitude = position?.longitude
        if (latitude == null || longitude == null) {
            resolve(false)
            return
        }
        val data = condition.data
        val results = FloatArray(1)
        Location.distanceBetween(latitude, longitude, data.latitude, data.longitude, results)
        resolve(comparison(data.comparisonType).isInRange(results[0], data.distance))
    }

    @Suppress("UNUSED_PARAMETER")
    fun onLocationError(error: com.google.maps.android.clustering.algo.d) {
        resolve(false)
    }

    private fun resolve(inRange: Boolean) {
        if (track != null) {
            PageEventTracker().startEventTracking(context, track)
        }
        (if (inRange) onTrueCondition else onFalseCondition)?.run()
    }

    private fun comparison(type: LocationConditionDataDTO.ComparisonType): DistanceComparison = when (type) {
        LocationConditionDataDTO.ComparisonType.GTE -> DistanceComparison { distance, limit -> distance >= limit }
        LocationConditionDataDTO.ComparisonType.LTE -> DistanceComparison { distance, limit -> distance <= limit }
    }
}

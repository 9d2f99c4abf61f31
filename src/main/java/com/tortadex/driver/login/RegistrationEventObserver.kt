/*
 * Handles registration-finished events for a presenter held by weak reference. On a "success"
 * payload it casts the listener to AbstractFlowPresenter. When c.Y() is true it sends a flow sync;
 * otherwise it records an event track at "/flex/registration/error". Nothing happens once the
 * listener has been collected.
 */
package com.tortadex.driver.login

import com.facebook.imagepipeline.nativecode.c
import com.tortadex.driver.model.tracks.TrackContextData
import com.tortadex.driver.model.tracks.TrackDTO
import com.tortadex.driver.presenterview.flow.AbstractFlowPresenter
import com.tortadex.driver.tracking.PageEventTracker
import java.lang.ref.WeakReference

class RegistrationEventObserver(registrationEventListener : LoginCallback) {

    var registrationEventListener : WeakReference<LoginCallback>

    init {
        this.registrationEventListener = WeakReference(registrationEventListener)
    }

    fun onEvent(event: MeliDriverRegistrationFinishEvent) {
        when (event.payload) {
            "success" -> registrationEventListener.get()
                ?.let {
                    (it as AbstractFlowPresenter).let { abstractFlowPresenter ->
                        if( c.Y()) {
                            // This is the same sync that LoginEventObserver sends after a
                            // successful login.
                            abstractFlowPresenter.sendSync(abstractFlowPresenter.buildFlowSyncDTO())
                        }else{
                            // The track carries a single context pair with name "context" and
                            // value "login"; the other TrackDTO fields are passed as null.
                            val trackFirstContextData = TrackContextData()
                            trackFirstContextData.name = "context"
                            trackFirstContextData.value = "login"
                            val listTrackContextData: MutableList<TrackContextData> = mutableListOf<TrackContextData>()
                            listTrackContextData.add(trackFirstContextData)
                            val trackDTO: TrackDTO =
                                TrackDTO.newEventTrack(null, null, listTrackContextData, "/flex/registration/error", null, null)
                            PageEventTracker().startEventTracking(abstractFlowPresenter.context, trackDTO)
                        }


                    }
                }

            else -> registrationEventListener.get()
        }
    }
}

/*
 * Polls an activity on a background coroutine for a view found by the resource name
 * "idealZoomImage" and publishes through zoomVisibility only changes in whether that view exists.
 * zoomVisible carries the last seen state between polls, and isWatching both ends the loop and
 * makes later startWatching calls return early.
 */
package com.quanerex.android.liveness_detection.liveness.viewmodel

import android.app.Activity
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FaceTecActivityViewModel(
    private val resources: Resources,
    private val packageName: String,
    private val pollDelayMs: Long,
) : ViewModel() {
    /**
     * Starts true, so a first poll that finds the view posts nothing, while a first poll that
     * misses it posts false.
     */
    private var zoomVisible: Boolean = true
    var isWatching: Boolean = false
    val zoomVisibility: MutableLiveData<Boolean> = MutableLiveData()

    fun startWatching(activity: Activity) {
        if (isWatching) return
        viewModelScope.launch(Dispatchers.Default) {
            isWatching = true
            // Polls the activity and publishes a change whenever the zoom image appears or disappears
            while (isWatching) {
                val viewId = resources.getIdentifier("idealZoomImage", "id", packageName)
                val newState = activity.findViewById<View?>(viewId) != null
                if (newState) {
                    if (!zoomVisible) zoomVisibility.postValue(true)
                } else {
                    if (zoomVisible) zoomVisibility.postValue(false)
                }
                zoomVisible = newState
                // The delay can be cancelled, so clearing the ViewModel stops this loop through
                // viewModelScope even while isWatching stays true.
                delay(pollDelayMs)
            }
        }
    }
}

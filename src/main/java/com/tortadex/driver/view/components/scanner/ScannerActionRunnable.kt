/*
 * A Runnable that does one of two things, chosen by the constructor used: post a ScannedEvent on
 * behalf of a ScannerComponentLayout, or show or hide a view with a fade. The two modes share the
 * same fields, so what each field holds depends on mode.
 */
package com.tortadex.driver.view.components.scanner

import android.view.View
import com.google.firebase.ml.modeldownloader.internal.fadeInWithDelay
import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import com.tortadex.driver.step.scanner.model.ScannedEvent
import de.greenrobot.event.EventBus

/**
 * Either posts a scanned value for a [ScannerComponentLayout] or shows/hides a view with a fade.
 */
class ScannerActionRunnable : Runnable {

    companion object {
        private const val COMPONENT_ACTION = 0
        private const val ANIM_ACTION = 1
    }

    val mode: Int
    val view: View?
    val visibility: Int
    val side: String

    constructor(
        visibility: Int,
        view: View?,
        side: String
    ) {
        this.mode = ANIM_ACTION
        this.visibility = visibility
        this.view = view
        this.side = side
    }

    /**
     * In this mode side carries the scanned value and visibility carries extraValue, which run
     * passes on as the event's second argument.
     */
    constructor(
        view: ScannerComponentLayout,
        side: String,
        extraValue: Int
    ) {
        this.mode = COMPONENT_ACTION
        this.visibility = extraValue
        this.view = view
        this.side = side
    }

    override fun run() {
        when(mode) {
            COMPONENT_ACTION -> {
                // The cast holds because only the second constructor sets this mode, and it takes
                // a ScannerComponentLayout.
                val layout = view as ScannerComponentLayout
                val scannedEvent = ScannedEvent(side, visibility)
                val postedEvent = layout.postedEvent
                // The layout's posted event adds its value only when its type is on_scan.
                if (postedEvent != null && postedEvent.type == "on_scan") {
                    scannedEvent.eventValue = postedEvent.value
                }
                EventBus.getDefault().post(scannedEvent)
            }
            else -> {
                val targetView = view
                // The view is made visible before it fades in, but hidden only after it fades out. Any visibility
                // other than VISIBLE or GONE does nothing.
                if(visibility == View.VISIBLE){
                    targetView?.setVisibility(visibility)
                    if (targetView != null) {
                        fadeInWithDelay(targetView, side, 0L)
                    }
                } else if(View.GONE == visibility){
                    if (targetView != null) {
                        fadeOutWithDelay(targetView, side, 0L)
                    }
                    targetView?.setVisibility(visibility)
                }
            }
        }
    }
}

/*
 * Creates one CameraController for the given processor with a new b instance and delegates view
 * creation to it.
 */
package com.quanerex.android.scanner.base.camera

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.quanerex.android.scanner.base.internal.processor.ScanProcessor

import io.reactivex.internal.operators.observable.b

class CameraViewFactory(
    processor: ScanProcessor
) {
    val cameraController = CameraController(processor, b())

    fun createView(context: Context, lifecycleOwner: LifecycleOwner) =
        cameraController.createView(context, lifecycleOwner)
}

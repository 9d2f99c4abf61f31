/*
 * Adapts ObjectDetectionInterpreter.loadModel to a (File) -> Unit callback, passing the received
 * file straight through.
 */
package com.quanerex.android.remedies.frameprocessor.objectdetection

import java.io.File

@Suppress("ClassNaming")
internal class LoadModelFunction(private val receiver: ObjectDetectionInterpreter) : Function1<File, Unit> {
    override fun invoke(arg1: File) {
        receiver.loadModel(arg1)
    }
}

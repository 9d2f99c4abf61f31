/*
 * Adapts a no-argument callback that marks the given interpreter's download as failed by setting
 * isDownloadFailed to true.
 */
package com.quanerex.android.remedies.frameprocessor.objectdetection

@Suppress("ClassNaming")
internal class MeliDownloadFailureFunction(private val receiver: ObjectDetectionInterpreter) : Function0<Unit> {
    override fun invoke() {
        receiver.isDownloadFailed = true
    }
}

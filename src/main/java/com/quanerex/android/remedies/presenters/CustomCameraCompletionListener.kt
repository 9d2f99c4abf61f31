/*
 * Listens for a MediaPlayer clip to finish. While voice guidance is enabled, the presenter is in
 * the LANDING state and the step is not in error, it plays the step's pending voice-guidance
 * audio.
 */
package com.quanerex.android.remedies.presenters

import android.media.MediaPlayer
import com.quanerex.android.remedies.models.dto.CustomCameraModel

class CustomCameraCompletionListener(@JvmField val presenter: CustomCameraPresenter) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        with(presenter) {
            if (isVoiceGuidanceEnabled && CustomCameraPresenter.State.LANDING == state) {
                // The audio is cleared after it plays, so the next completion finds null and does
                // not replay the clip in a loop.
                if ((model as CustomCameraModel).stepViewModel?.getIsError() != true) {
                    playVoiceGuidance(
                        (model as CustomCameraModel).stepViewModel?.getVoiceGuidanceAudio(),
                        false,
                        false
                    )
                    (model as CustomCameraModel).stepViewModel?.setVoiceGuidanceAudio(null)
                }
            }
        }
    }
}

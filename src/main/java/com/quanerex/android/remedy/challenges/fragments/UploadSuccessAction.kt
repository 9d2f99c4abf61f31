/*
 * Shows the upload config's success snackbar when it has a message, then submits the challenge
 * without the command action, either directly or after postDelay milliseconds on a timer.
 */
package com.quanerex.android.remedy.challenges.fragments

import com.tortadex.android.components.event.command.CommandClickListener
import com.tortadex.driver.R
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Can be passed anywhere a no-argument function is expected, and it holds the fragment whose
 * config and methods it uses.
 */
internal class UploadSuccessAction(
    private val fragment: UploadFileFragment
) : () -> Unit {

    override fun invoke() {

        // Type and duration are parsed with valueOf on the uppercased config strings, so an
        // unknown name throws IllegalArgumentException; a null message skips the snackbar.
        fragment.uploadFile.uploadSuccess?.let { it ->
            it.message?.let { message ->
                val snackbar = com.quanerex.android.andesui.snackbar.c(
                    fragment.requireContext(),
                    fragment.requireView().findViewById(R.id.remedy_fragment_upload_continue),
                    AndesSnackbarType.valueOf(it.type.uppercase()),
                    message,
                    AndesSnackbarDuration.valueOf(it.duration.uppercase()),
                )
                // An optional action becomes a snackbar action whose click goes to a
                // CommandClickListener bound to the fragment.
                it.action?.let { action ->
                    snackbar.setAction(
                        com.quanerex.android.andesui.snackbar.action.a(
                            action.label.orEmpty(),
                            CommandClickListener(fragment, action, 28)
                        )
                    )
                }

                snackbar.m()
            }
        }

        // post_delay
        if (fragment.uploadFile.postDelay == 0) {
            // A zero delay submits at once on the calling thread, so the body goes through
            // sendChallengeMultiple.
            fragment.submitChallenge(false)
        } else {
            // The task is kept on the fragment, and a new Timer runs it after postDelay
            // milliseconds on the Timer's own thread, which is cancelled right after.
            // A negative delay makes schedule throw.
            fragment.postDelayTask = DelayedActionTask(fragment, 0)
            val timer = Timer()
            timer.schedule(
                fragment.postDelayTask,
                fragment.uploadFile.postDelay.toLong()
            )
            timer.schedule(fragment.uploadFile.postDelay.toLong() + 1) { timer.cancel() }
        }
    }
}

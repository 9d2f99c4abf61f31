/*
 * Handles the result of loading a remote file, where mode decides how target and owner are cast
 * and used. Mode 0 fades an image view in and reports failures as crashes. Mode 1 decodes the
 * stream into a feedback screen header. Any other mode hides the owner view on success. Failures
 * in every mode except 0 are sent as an ODR_ERROR event.
 */
package com.quanerex.android.authchallenges.commons.ui.activity

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import okio.buffer
import com.tortadex.driver.R
import com.quanerex.android.andesui.feedback.screen.AndesFeedbackScreenView
import com.quanerex.android.andesui.feedback.screen.header.DrawableFeedbackScreenAsset
import com.quanerex.android.andesui.thumbnail.badge.type.ThumbnailBadgeType
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.on.demand.resources.core.listener.FileLoadListener
import com.quanerex.android.remedy.core.tracking.RemedyTracker
import java.util.Locale
import okio.Source

class OdrImageCallback(
    private val target: Any?,
    private val owner: Any?,
    private val mode: Int
) : FileLoadListener {

    override fun onSuccess(resourceName: String, source: Source) {
        when(mode) {
            // Mode 0 requires target to be an AppCompatImageView and owner an
            // AuthChallengesBaseActivity, or the casts throw. The source is not read in this mode.
            0 -> {
                (target as AppCompatImageView).setAnimation(
                    (owner as AuthChallengesBaseActivity).applicationContext.let {
                        AnimationUtils.loadAnimation(
                            it,
                            R.anim.andes_tooltip_fade_in_anim
                        )
                    }
                )
            }

            1 -> {
                // The whole source is read into a bitmap, and decodeStream returns null if the
                // data cannot be decoded.
                val bmp = BitmapFactory.decodeStream(source.buffer().inputStream())
                val header = BitmapDrawable((target as Context).resources, bmp)
                val illustration = DrawableFeedbackScreenAsset(
                    drawable = header,
                    style = ThumbnailBadgeType
                )
                (owner as AndesFeedbackScreenView).setFeedbackScreenAsset(
                    illustration
                )
            }
            else -> {
                (owner as View?)?.isGone = true
            }
        }
    }

    override fun onFailure(resourceName: String, cause: Throwable) {
        when(mode) {
            0 -> CrashReporter.reportException(
                TrackableException(
                    "AuthChallenges: Could not get ODR image. Resource name: $resourceName",
                    cause
                )
            )
            else -> {
                // The simple class name is prefixed to the cause message and everything is
                // lowercased in the default locale. For example, a cause with the message Not
                // Found gives "odrimagecallback: not found".
                val message = "${this::class.java.simpleName}: ${cause.message}".lowercase(Locale.getDefault())
                RemedyTracker.INSTANCE.track(
                    "ODR_ERROR",
                    null,
                    mapOf(
                        "verbose" to message,
                        "image" to resourceName
                    )
                )
            }
        }
    }
}

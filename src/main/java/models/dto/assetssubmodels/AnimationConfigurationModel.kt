package models.dto.assetssubmodels

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

/**
 * How an asset shows: its landing text slides in from [animationIn] and out to [animationOut]
 * over [duration] ms when [isAnimated], the step waits [delay] ms after the landing, and an
 * animated asset view (a Lottie animation) starts by itself when [autoPlay] is set.
 */
@Model
@Parcelize
class AnimationConfigurationModel(
    var isAnimated: Boolean = false,
    var animationIn: String = "",
    var animationOut: String = "",
    var duration: Long = 0L,
    var delay: Long = 0L,
    var autoPlay: Boolean = false
) : Parcelable

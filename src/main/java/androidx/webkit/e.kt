/*
 * Wraps one list and reads it in three ways: as Lottie keyframes for an animatable point value, as
 * WebViewAssetLoader path matchers that route a URL to a handler, and as the tracking types a
 * filter lets through. Each method casts the elements to the type its role expects, so the list
 * must have been built for that role.
 */
package androidx.webkit

import android.net.Uri
import android.webkit.WebResourceResponse
import android.graphics.PointF
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation
import com.airbnb.lottie.model.animatable.AnimatableValue
import com.airbnb.lottie.value.Keyframe
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload

@Suppress("UNCHECKED_CAST")
class e(val a_2: List<Any?>) : AnimatableValue<Any?, Any?>, TrackingFilter {

    /**
     * Filter form: payloads with the component extra pass only when their tracking type is tap or
     * error.
     */
    constructor() : this(listOf("tap", "error"))

    override fun createAnimation(): BaseKeyframeAnimation<Any?, Any?> {
        // The list must be non-empty. The animation type depends on isStatic of the first keyframe.
        if ((a_2[0] as Keyframe<*>).isStatic) {
            return PointKeyframeAnimation(a_2 as List<Keyframe<PointF>>) as BaseKeyframeAnimation<Any?, Any?>
        }
        return PathKeyframeAnimation(a_2 as List<Keyframe<PointF>>) as BaseKeyframeAnimation<Any?, Any?>
    }

    /**
     * Matchers are tried in list order; the first handler that returns a non-null response wins,
     * and null means no matcher served the URL.
     */
    fun c(parsedUrl: Uri): WebResourceResponse? {
        for (entry in a_2) {
            val matcher = entry as WebViewAssetLoader.PathMatcher
            var handler: WebViewAssetLoader.PathHandler? = null
            // Plain http needs the matcher's mHttpEnabled, https always passes the scheme check,
            // and the authority must equal the matcher's exactly while the path starts with its
            // prefix.
            if ((!parsedUrl.scheme.equals("http") || matcher.mHttpEnabled)
                && (parsedUrl.scheme.equals("http") || parsedUrl.scheme.equals("https"))
                && parsedUrl.authority.equals(matcher.mAuthority)
                && parsedUrl.path!!.startsWith(matcher.mPath)) {
                handler = matcher.mHandler
            }
            if (handler == null) {
                continue
            }
            // The path prefix is applied as a regular expression.
            val response = handler.handle(parsedUrl.path!!.replaceFirst(Regex(matcher.mPath), ""))
            if (response != null) {
                return response
            }
        }
        return null
    }

    /**
     * @return true if the [TrackingPayload] should be managed
     */
    override fun accept(trackingPayload: TrackingPayload?): Boolean {
        // A null payload is rejected and any payload without the component extra passes
        // unfiltered.
        return if (trackingPayload == null) {
            false
        } else if ("component" == trackingPayload.extra) {
            a_2.contains(trackingPayload.trackingType)
        } else {
            true
        }
    }

    override fun getKeyframes(): List<Keyframe<Any?>> {
        // Returns the list itself through an unchecked cast; the elements are not checked to be
        // keyframes.
        return a_2 as List<Keyframe<Any?>>
    }

    override fun isStatic(): Boolean {
        // Static only for a single keyframe whose isStatic is true.
        return a_2.size == 1 && (a_2[0] as Keyframe<*>).isStatic
    }
}

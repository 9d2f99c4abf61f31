package androidx.webkit

import android.net.Uri
import android.webkit.WebResourceResponse
import com.airbnb.lottie.animation.keyframe.j
import com.airbnb.lottie.animation.keyframe.o
import com.airbnb.lottie.model.animatable.k
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload

@Suppress("UNCHECKED_CAST")
class e(val a_2: List<Any?>) : k<Any?, Any?>, TrackingFilter {

    /**
     * By default, only "tap" and "error" types pass for component payloads.
     */
    constructor() : this(com.facebook.soloader.nativeloader.a.d0(arrayOf("tap", "error")))

    override fun a(): com.airbnb.lottie.animation.keyframe.e<Any?, Any?> {
        // The list must be non-empty. The animation type depends on c() of the first keyframe.
        if ((a_2[0] as com.airbnb.lottie.value.a<*>).c()) {
            return j(a_2 as List<Nothing>, 1) as com.airbnb.lottie.animation.keyframe.e<Any?, Any?>
        }
        return o(a_2 as List<Nothing>) as com.airbnb.lottie.animation.keyframe.e<Any?, Any?>
    }

    fun c(parsedUrl: Uri): WebResourceResponse? {
        for (entry in a_2) {
            val matcher = entry as d
            var handler: c? = null
            // Plain http matches only when matcher.a is true, while https always qualifies. The
            // authority must match exactly and the path must start with the prefix.
            if ((!parsedUrl.scheme.equals("http") || matcher.a)
                && (parsedUrl.scheme.equals("http") || parsedUrl.scheme.equals("https"))
                && parsedUrl.authority.equals(matcher.b)
                && parsedUrl.path.startsWith(matcher.c)) {
                handler = matcher.d
            }
            // A null response falls through to the next matcher. The first non-null response wins.
            if (handler == null) {
                continue
            }
            // The path prefix is applied as a regular expression.
            val response = handler.a(parsedUrl.path.replaceFirst(Regex(matcher.c), ""))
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
        // Null payloads are rejected and non-component payloads always pass. Component payloads
        // pass only if their type is in the list.
        return if (trackingPayload == null) {
            false
        } else if ("component" == trackingPayload.extra) {
            a_2.contains(trackingPayload.trackingType)
        } else {
            true
        }
    }

    override fun b(): List<com.airbnb.lottie.value.a<Any?>> {
        return a_2 as List<com.airbnb.lottie.value.a<Any?>>
    }

    override fun isStatic(): Boolean {
        // Static only for a single keyframe whose c() is true.
        return a_2.size == 1 && (a_2[0] as com.airbnb.lottie.value.a<*>).c()
    }
}

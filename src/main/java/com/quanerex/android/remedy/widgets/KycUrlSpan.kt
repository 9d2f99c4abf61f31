/*
 * A URLSpan whose click and link color depend on mode. In mode 0 a click logs a CHALLENGE/TAP
 * event carrying the challenge id, initiative, flow id and link read from KycPreferences. It then
 * opens URLs starting with "http" in KycWebViewActivity and any other URL through a SafeIntent.
 * Any other mode passes the URL to the user blocker's DeeplinkIntentFactory. updateDrawState picks
 * the link color by the same mode and always removes the underline.
 */
package com.quanerex.android.remedy.widgets

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.tortadex.driver.R
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.remedy.core.activities.KycWebViewActivity
import com.quanerex.android.remedy.core.tracking.RemedyTracker
import com.quanerex.android.remedy.utils.KycPreferences
import com.quanerex.android.user_blocker.models.BlockerInfo

/**
 * Allows to click an url with a different color than the text and open a webview
 *
 */
public class KycUrlSpan(
    url: String,
    fieldChallenge: Context,
    internalMode: Int
) : URLSpan(url) {

    /**
     * Used to read preferences, start activities and resolve colors. It must be an Activity for
     * any mode other than 0.
     */
    private val context: Context = fieldChallenge
    private val mode = internalMode

    override fun onClick(view: View) {
        // Mode 0 takes the tracked path, and every other value takes the deeplink path.
        when (mode) {

            0 -> {
                val url = getURL()
                // A null URL makes the click do nothing in either mode.
                if (url != null) {
                    val args: MutableMap<String, String?> = mutableMapOf()

                    args[KEY_COMPONENT] = VALUE_LINKABLE_LABEL
                    // When no challenge id is stored, the id entry is set to an empty string
                    // rather than left out of the event.
                    args[ID] =
                        KycPreferences.getInstance(context)
                            .getString(KEY_CURRENT_CHALLENGE_ID) ?: ""
                    args[KEY_INITIATIVE] = KycPreferences.getInstance(context)
                        .kycData
                        .initiative
                    args[KEY_KYC_FLOW_ID] = KycPreferences.getInstance(context)
                        .sessionId
                    args[KEY_LINK] = getURL()

                    // Tracking runs before navigation, so the event is already logged if starting
                    // the activity throws.
                    RemedyTracker.INSTANCE.track(
                        METRIC_TAP_CHALLENGE,
                        null, args.toMap()
                    )

                    // The check is a plain "http" prefix, so both http and https links open in the
                    // web view. Everything else is parsed into a Uri and started through
                    // SafeIntent.
                    if (url.startsWith("http")) {
                        with(context) {
                            startActivity(
                                KycWebViewActivity.newIntent(
                                    this,
                                    url,
                                    null,
                                    false
                                )
                            )
                        }
                    } else {
                        with(context) {
                            startActivity(SafeIntent(this, Uri.parse(url)))
                        }
                    }
                }
            }

            else -> {
                val url = getURL()
                if (url != null) {
                    // The BlockerInfo type is "url" for http-prefixed links and "deeplink"
                    // otherwise, and the other arguments are fixed. The cast throws if the context
                    // is not an Activity.
                    com.quanerex.android.user_blocker.utils.DeeplinkIntentFactory.openDeeplink(
                        BlockerInfo(
                            if (url.startsWith("http")) URL_TYPE else DEEPLINK_TYPE,
                            url,
                            false,
                            false,
                            false,
                            0,
                            null
                        ),
                        context as Activity
                    )
                }
            }
        }
    }

    /**
     * Both branches apply URLSpan's default styling first and then override the link color and
     * underline. Only the color resource differs between the modes.
     */
    override fun updateDrawState(draw: TextPaint) {
        if (mode == 0) {
            super.updateDrawState(draw)
            draw.linkColor = context.getColor(R.color.ui_components_primary_color)
            draw.isUnderlineText = false
        } else {
            super.updateDrawState(draw)
            draw.linkColor = context.getColor(R.color.andes_blue_ml_500)
            draw.isUnderlineText = false
        }
    }

    internal companion object {
        private const val KEY_COMPONENT = "component"
        private const val VALUE_LINKABLE_LABEL = "linkable_label"
        private const val ID = "id"
        private const val KEY_INITIATIVE = "initiative"
        private const val KEY_KYC_FLOW_ID = "kyc_flow_id"
        private const val KEY_LINK = "link"
        private const val KEY_CURRENT_CHALLENGE_ID = "KYC_CURRENT_CHALLENGE_ID:"
        private const val METRIC_TAP_CHALLENGE = "CHALLENGE/TAP"
        private const val URL_TYPE = "url"
        private const val DEEPLINK_TYPE = "deeplink"
    }
}

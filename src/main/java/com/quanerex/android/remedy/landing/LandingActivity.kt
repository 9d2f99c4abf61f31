package com.quanerex.android.remedy.landing

import android.content.Intent
import android.os.Bundle
import com.quanerex.android.remedy.challenges.activities.ChallengeActivity
import com.quanerex.android.remedy.core.activities.BaseMvvmActivity
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.models.KycData
import com.quanerex.android.remedy.utils.KycPreferences

/**
 * The screen an identity check flow opens on. The opening deep link's query parameters become the
 * stored [KycData] the challenge screens read (initiative, callback, configuration_token, and
 * whether a landing and a congrats are shown); each flow then shows its landing or skips it.
 */
abstract class LandingActivity : BaseMvvmActivity() {

    /** The flow this landing opens: "kyc", "uo" or "remedy". */
    abstract val flowType: String?

    /** Requests and shows the flow's landing, or skips it. Runs once the screen is created. */
    abstract fun initLanding()

    abstract fun onEmptyStateShown()

    /** The landing's tracking data, sent with its screen tracks. */
    open val trackingParams: Map<String, Any?>
        get() = HashMap()

    override val extras: Map<String, Any?>
        get() = trackingParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated screen keeps the data stored when it first opened.
        if (savedInstanceState == null) {
            intent.data?.let { uri ->
                val queries = HashMap<String, String>()
                for (name in uri.queryParameterNames) {
                    queries[name] = uri.getQueryParameter(name).orEmpty()
                }
                KycPreferences.getInstance(this).saveKycData(
                    KycData(
                        uri.getQueryParameter("initiative"),
                        uri.getQueryParameter("callback"),
                        flowType,
                        uri.getBooleanQueryParameter("landing", true),
                        uri.getBooleanQueryParameter("congrats", true),
                        queries,
                        uri.getQueryParameter("configuration_token")
                    )
                )
            }
        }
        showLoading()
    }

    /** Runs after the subclass's onCreate, which may already have finished the screen. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (!isFinishing) {
            initLanding()
        }
    }

    /** Retries after the error screen: shows the loading again and asks for the landing again. */
    override fun onRetry() {
        showLoading()
        initLanding()
    }

    /** Shows the landing once its content is bound. */
    fun hideLoading() {
        showMainView()
    }

    /** Goes straight to the flow's challenges; nothing is left to come back to. */
    fun skipLanding() {
        startActivity(Intent(this, ChallengeActivity::class.java))
        finish()
    }

    /** A landing that was shown stays when the user comes back from the challenges. */
    open fun shouldKeepOnBack(): Boolean = isMainViewVisible()

    /** Opens a link chosen on the landing (its buttons or its modal). */
    fun openLink(linkable: Linkable) {
        handleLinkable(linkable)
    }
}

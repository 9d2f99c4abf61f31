/*
 * Shows the KYC congratulation step. onCreate saves any callback deep link passed in the intent
 * into the KYC data, builds KycCongratsViewModel through a factory seeded with that data, observes
 * its streams and the ActionViewModel, and requests the congrats content. Leaving by back press or
 * through redirectToCallback goes to the KYC deep link when LocalDataSource is in skip-success
 * mode. Otherwise a back press closes the screen and redirectToCallback opens the stored callback,
 * each after recording landing status "finish". mRunnable wraps redirectToCallback and is removed
 * from mHandler in onDestroy.
 */
package com.quanerex.android.remedy.challenges.activities

import androidx.lifecycle.ViewModelProvider

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.tortadex.driver.R
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.hub.ui.viewmodel.ViewModelFactory
import com.quanerex.android.remedy.core.activities.BaseMvvmActivity
import com.quanerex.android.remedy.core.utils.DeeplinkData
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.data.source.LocalDataSource
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.KycCongratsViewModel
import com.quanerex.android.remedy.utils.KycPreferences

class CongratsActivity : BaseMvvmActivity() {

    lateinit var mKycCongratsViewModel: KycCongratsViewModel
    lateinit var mHandler: Handler
    lateinit var mRunnable: Runnable

    override val layoutId: Int
        get() = 0

    override val screenName: String?
        get() = "congrats"

    /**
     * Tracking extras carry the initiative and the session id under kyc_flow_id.
     */
    override val extras: Map<String, Any>
        get() {
            val initiative =
                    KycPreferences.getInstance(this).kycData.initiative
            val processId = KycPreferences.getInstance(this).sessionId
            return mapOf("initiative" to initiative, "kyc_flow_id" to processId)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLoading()
        // A fragment left under the tag "CongratsActivity" after recreation is shown again rather
        // than replaced.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            val dialog =
                    supportFragmentManager.findFragmentByTag("CongratsActivity")
            if (dialog != null) {
                supportFragmentManager.beginTransaction().show(dialog).commit()
            }
        }
        mHandler = Handler()
        mRunnable = Runnable {
            redirectToCallback()
        }
        val actionViewModel =
                ViewModelProvider(this).get(ActionViewModel::class.java)
        actionViewModel.actions.observe(this, CongratsObserver(this, 0))

        val kycData = KycPreferences.getInstance(this).kycData
        val callback = intent.getStringExtra("EXTRA_DEEPLINK_CALLBACK")
        // The callback is saved only when it is non-empty, so an intent without one keeps the
        // previously stored callback. kycData is updated before the factory below receives it.
        if (callback.isNullOrEmpty().not()) {
            kycData.callback = intent.getStringExtra("EXTRA_DEEPLINK_CALLBACK")
            KycPreferences.getInstance(this).saveKycData(kycData)
        }
        val viewModelFactory = ViewModelFactory().apply { initialProperty = kycData }
        mKycCongratsViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(KycCongratsViewModel::class.java)
        mKycCongratsViewModel.congratsLiveData.observe(this, CongratsObserver(this, 1))
        mKycCongratsViewModel.liveData.observe(this, CongratsObserver(this, 2))
        mKycCongratsViewModel.requestCongrats()
    }

    @Suppress("ReturnCount")
    override fun onBackPressed() {
        // In skip-success mode the screen leaves through the KYC deep link without recording
        // "finish".
        if (LocalDataSource.getInstance(this).isSkipSuccessMode()) {
            openKycDeeplink()
            return
        }
        LocalDataSource.getInstance(this).landingStatus = "finish"
        super.onBackPressed()
    }

    /**
     * Parses the stored callback, records landing_status "finish" and opens the callback marked
     * ready. In skip-success mode the KYC deep link is opened instead.
     */
    fun redirectToCallback() {
        if (LocalDataSource.getInstance(this).isSkipSuccessMode()) {
            openKycDeeplink()
            return
        }

        Uri.parse(KycPreferences.getInstance(this).kycData.callback).buildUpon().build()
            .also { uri ->
                LocalDataSource.getInstance(this).putString("landing_status", "finish")
                handleLinkable(Linkable(DeeplinkData(uri).also { it.isReady = true }))
            }
    }

    fun openKycDeeplink() {
        val deeplinkIntent =
                SafeIntent(
                        this,
                        Uri.parse(getString(R.string.kyc_deeplink))
                ).apply {
                    // CLEAR_TOP with SINGLE_TOP returns to an existing instance of the deep-link
                    // target instead of stacking a new one; this activity then finishes.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("EXTRA_SET_RESULT", true)
                }
        startActivity(deeplinkIntent)
        finish()
    }

    override fun onDestroy() {
        // Removes the redirect runnable so that a pending redirect cannot run after the activity
        // is destroyed.
        mHandler.removeCallbacks(mRunnable)
        super.onDestroy()
    }

    companion object {}

    /** The congrats could not be loaded: they are asked for again. */
    override fun onRetry() {
        showLoading()
        mKycCongratsViewModel.requestCongrats()
    }
}

/*
 * Entry screen of the blocker flow. It shows the spinner and asks RedirectViewModel to load the
 * remote redirect. A no_cache=true query parameter first removes both cached blocker entries and
 * clears the ready flag. The view model's live data has two observers: a dispatcher and a
 * RedirectObserver given the creation time. Back navigation resets the shared status and closes
 * the whole task affinity.
 */
package com.quanerex.android.user_blocker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.hub.ui.viewmodel.ViewModelFactory
import com.quanerex.android.user_blocker.observers.RedirectObserver
import com.quanerex.android.user_blocker.utils.UserBlockerPreferences
import com.quanerex.android.user_blocker.utils.UserBlockerStatus
import com.quanerex.android.user_blocker.viewmodels.RedirectViewModel
import com.tortadex.android.fluxclient.mvvm.flow.ObserverDispatcher
import com.quanerex.android.user_blocker.data.repositories.UserBlockerRepository

class RedirectActivity : BaseMvvmActivity() {

    lateinit var redirectViewModel: RedirectViewModel

    override fun getScreenName(): String? {
        return "REDIRECT"
    }

    override fun getLayoutResId(): Int {
        return 0
    }

    override fun onRetry() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        UserBlockerStatus.getInstance().reset()
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The time is captured before loading starts, so RedirectObserver can measure from screen
        // creation.
        val startTime = System.currentTimeMillis()

        showLoading()

        // A missing data URI or parameter counts as false, which keeps the cache.
        val nocache = intent.data?.getBooleanQueryParameter("no_cache", false) ?: false

        if (nocache) {
            with(UserBlockerPreferences.getInstance(applicationContext)) {
                remove("USER-BLOCKER-INFORMATION")
                remove("USER-BLOCKER-ASYNC")
                UserBlockerStatus.getInstance().ready = false
            }
        }

        val repository = UserBlockerRepository.getInstance(applicationContext)

        // With this activity as owner, the provider returns the same view model across
        // configuration changes. loadRemoteRedirect still runs on every onCreate.
        redirectViewModel = ViewModelProvider(this, ViewModelFactory(repository))[RedirectViewModel::class.java]
        // Both observers are attached before loading so they receive the result. The lifecycle
        // owner removes them when the activity is destroyed.
        redirectViewModel.redirectLiveData.observe(this, ObserverDispatcher(this, 22))
        redirectViewModel.redirectLiveData.observe(this, RedirectObserver(startTime))
        redirectViewModel.loadRemoteRedirect()
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent {
            // Builds an explicit intent for this activity; it carries no data, so no_cache is off.
            return SafeIntent(context).apply { setClass(context, RedirectActivity::class.java) }
        }
    }
}

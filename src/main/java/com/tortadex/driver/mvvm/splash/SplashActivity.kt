/*
 * Decides where the app goes after the splash screen by loading remote configuration once per
 * activity instance, turning it into an update decision, and then showing an update prompt, an
 * error screen or the next screen. onStart launches the request in the view model's scope and
 * posts a FlowStep to mutableResult, while applyConfiguration receives the steps observed from
 * resultLiveData. A success step carries an ActionConfigApp: its update field chooses between a
 * versionUpdater prompt and going straight on, and its site list chooses between the login deep
 * link and country selection.
 */
package com.tortadex.driver.mvvm.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.facebook.imagepipeline.nativecode.c
import com.tortadex.android.charlie_toolkit.extension.ViewModelCreatorFactory
import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.driver.R
import com.tortadex.driver.di.DependenciesContainer
import com.tortadex.driver.di.FlexEchoModule
import com.tortadex.driver.login.MeliDriverAuthenticationSiteManager
import com.tortadex.driver.mvvm.countryselector.CountrySelectorActivity
import com.tortadex.driver.mvvm.model.update.ActionConfigApp
import com.tortadex.driver.mvvm.model.update.ApplicationConfiguration
import com.tortadex.driver.mvvm.model.update.VersionUpdateAction
import com.tortadex.driver.util.version.VersionUpdater
import com.quanerex.android.on.demand.resources.core.RemoteResources
import com.quanerex.android.ui.widgets.ErrorView
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    /**
     * Built on first access; the creator makes the shared dependency container only if the module
     * has none yet, so later users reuse the same one. LazyThreadSafetyMode.NONE relies on access
     * from the main thread only.
     */
    private val viewModel: SplashViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            ViewModelCreatorFactory(
                creator = {
                    if (FlexEchoModule.flexComponent == null) {
                        FlexEchoModule.flexComponent = DependenciesContainer(application)
                    }
                    SplashViewModel(application, FlexEchoModule.flexComponent!!.configRepository)
                }
            )
        ).get(SplashViewModel::class.java)
    }

    private val versionUpdater: VersionUpdater = VersionUpdater(this)

    /**
     * Guards onStart so the observer and the request are set up once per instance; returning to
     * the foreground does not fetch again.
     */
    private var configRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()
    }

    override fun onStart() {
        super.onStart()
        if (configRequested) return
        configRequested = true
        // Observing with this activity as owner ties delivery to its lifecycle, so a value posted
        // while the activity is stopped arrives on the next start.
        viewModel.resultLiveData.observe(this, ::applyConfiguration)

        viewModel.viewModelScope.launch {
            // currentSite may be null or empty; only a non-empty value is stored as the site id,
            // but the raw value, null included, is passed to getConfig.
            val currentSite = c.L()
            if (currentSite?.isNotEmpty() == true) {
                MeliDriverAuthenticationSiteManager.setSiteId(viewModel.getApplication(), currentSite)
            }
            when (val result = viewModel.configAppRepository.getConfig(currentSite)) {
                is ErrorResult -> {
                    // With no site, a failed fetch is not reported as an error. It becomes a
                    // success with no update, no resource and no site list, which goToNextScreen
                    // turns into the login deep link.
                    if (currentSite == null) {
                        viewModel.mutableResult.postValue(SuccessResult(ActionConfigApp(VersionUpdateAction.NONE, null, null)))
                    } else {
                        viewModel.mutableResult.postValue(ErrorResult(result.error))
                    }
                }
                is SuccessResult -> {
                    val applicationConfig = result.data as ApplicationConfiguration
                    val versions = applicationConfig.versionPolity
                    // The checks run in order and the first match wins. A whitelist hit skips
                    // every other check. A version below mandatoryMinimum or a blacklist hit
                    // forces an update, and one below suggestedMinimum only suggests it. For
                    // example, a blacklist containing "8.1.0" with no whitelist entry yields FORCE
                    // even if both minimums pass. A null policy or null list makes its contains
                    // check false.
                    val versionUpdateAction = if (versions?.whitelist?.contains("8.1.0") == true) {
                        VersionUpdateAction.NONE
                    } else if (!viewModel.isVersionSupported(versions?.mandatoryMinimum)) {
                        VersionUpdateAction.FORCE
                    } else if (versions?.blacklist?.contains("8.1.0") == true) {
                        VersionUpdateAction.FORCE
                    } else if (!viewModel.isVersionSupported(versions?.suggestedMinimum)) {
                        VersionUpdateAction.SUGGESTED
                    } else {
                        VersionUpdateAction.NONE
                    }
                    // May be null; goToNextScreen fetches the resource only when it is not.
                    val downloadResId = SplashViewModel.getResToFetch(viewModel, applicationConfig.resourcePrefetch)
                    val sites = applicationConfig.enableSites
                    viewModel.mutableResult.postValue(SuccessResult(ActionConfigApp(versionUpdateAction, downloadResId, sites)))
                }
            }
        }
    }

    private fun applyConfiguration(result: FlowStep) {
        when (result) {
            is SuccessResult -> {
                // The cast relies on each posted success holding an ActionConfigApp, which both
                // success branches in onStart ensure.
                val action = result.data as ActionConfigApp
                when (action.update) {
                    // The prompt receives goToNextScreen as its callback, so navigation waits on
                    // versionUpdater; NONE navigates at once.
                    VersionUpdateAction.FORCE -> versionUpdater.requestUpdate(1, 2) { goToNextScreen(action) }
                    VersionUpdateAction.SUGGESTED -> versionUpdater.requestUpdate(0, 3) { goToNextScreen(action) }
                    else -> goToNextScreen(action)
                }
            }
            else -> {
                // Every non-success step lands here. The error layout is inflated unattached and
                // added to the content root only if it contains the error view, so a layout
                // without that view shows nothing. Each call adds another copy.
                val rootView = findViewById<View>(android.R.id.content) as ViewGroup
                val errorTitle = resources.getString(R.string.melidriver_error_view_server_title)
                val errorSubtitle = resources.getString(R.string.melidriver_error_view_server_subtitle)
                val errorLayout = LayoutInflater.from(this).inflate(R.layout.charlie_full_screen_error_layout, rootView, false)
                val errorView = errorLayout.findViewById<ErrorView>(R.id.charlie_fullscreen_error)
                errorView?.apply {
                    setImage(R.drawable.melidriver_error_view_server)
                    setTitle(errorTitle)
                    setSubtitle(errorSubtitle)
                    rootView.addView(errorLayout)
                }
            }
        }
    }

    private fun goToNextScreen(action: ActionConfigApp) {
        // The prefetch starts before navigation and is not awaited.
        action.downloadResId?.let { RemoteResources.newImageBuilder().withResources(it).fetch() }

        val sites = action.sitesForChoose
        // A null or empty site list opens the login deep link, restricted to this app's package.
        // Otherwise the site names go to country selection as a string array under SITES_ARG.
        if (sites.isNullOrEmpty()) {
            val intent = Intent()
            intent.data = Uri.parse("flex://login")
            intent.action = Intent.ACTION_VIEW
            intent.setPackage(packageName)
            startActivity(intent)
        } else {
            val intent = Intent(application, CountrySelectorActivity::class.java)
            intent.putExtra("SITES_ARG", sites.map { it.name }.toTypedArray())
            startActivity(intent)
        }
    }
}

/*
 * Shows the notification preference list and connects it to a settings presenter. onCreate
 * inflates the layout and binds the list, spinner and error container. createPresenter fills in
 * the shared component container's API client, interactor and connectivity checker the first time
 * they are needed and reuses them afterwards. The load and save observers read this activity's
 * public recyclerView, adapter, progressBar and errorView fields directly. Errors appear as a
 * snackbar when rows are already present, and as a full error screen with a retry otherwise.
 */
package com.quanerex.notificationcenter.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.action.bar.ActionBarItem
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.action.bar.normal.NormalActionBarConfig
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.errorhandler.core.errorsnackbar.ErrorSnackbarHandler
import com.quanerex.android.login.LoginUtils
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.restclient.converter.ResponseConverterFactory
import com.quanerex.android.ui.widgets.MeliSpinner
import com.quanerex.android.uicomponents.mvp.MvpAbstractActivity
import com.quanerex.android.uicomponents.mvp.ViewContract
import com.quanerex.notificationcenter.settings.core.NotificationSettingsApi
import com.quanerex.notificationcenter.settings.core.NotificationSettingsInteractor
import com.quanerex.notificationcenter.settings.core.ProductionNotificationSettingsContainer
import com.quanerex.notificationcenter.settings.list.PreferenceAdapter
import com.quanerex.notificationcenter.settings.list.PreferenceClickListener
import com.quanerex.notificationcenter.settings.list.PreferenceSwitchListener
import com.quanerex.notificationcenter.settings.model.PreferenceItem
import com.quanerex.notificationcenter.settings.model.Preferences
import com.quanerex.notificationcenter.settings.networking.ConnectivityChecker

internal class NotificationSettingsActivity : MvpAbstractActivity<SettingsView, NotificationSettingsPresenter>(),
    SettingsView, PreferenceClickListener, PreferenceSwitchListener {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: PreferenceAdapter
    lateinit var progressBar: MeliSpinner
    lateinit var errorView: ViewGroup

    /**
     * Registers an action bar with only a BACK item. The cast throws ClassCastException if the
     * registry is not a BehaviourManager.
     */
    override fun initBehaviours(registry: BehaviourRegistry) {
        (registry as BehaviourManager).register(
            ActionBarBehaviour(NormalActionBarConfig().withItem(ActionBarItem.forName("BACK")) as NormalActionBarConfig)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notifcenter_settings_list)
        progressBar = findViewById(R.id.progressbar)
        val container: FrameLayout = findViewById(com.tortadex.driver.R.id.container)
        recyclerView = findViewById(R.id.notificationList)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        // The adapter starts empty. PreferencesObserver fills it and sets this activity as its
        // click listeners once preferences arrive.
        adapter = PreferenceAdapter()
        recyclerView.setAdapter(adapter)
        errorView = findViewById(com.tortadex.driver.R.id.error_container)
        setTitle(R.string.notifcenter_settings_title)
    }

    override fun getMvpView(): ViewContract {
        return this
    }

    override fun createPresenter(): NotificationSettingsPresenter {
        // The located component must be non-null and a ProductionNotificationSettingsContainer,
        // otherwise this line throws.
        val container = LoginUtils.instance.locateComponent(this)!! as ProductionNotificationSettingsContainer
        // Lazily builds the container's settings dependencies
        if (container.settingsInteractor == null) {
            val settingsModule = container.settingsModule
            // The API client is built only while the container has none, then stored on the
            // container so later presenters reuse it.
            if (container.settingsApi == null) {
                val builder = RestClient.newBuilder("https://mobile.marketplace.example/")
                builder.addConverterFactory(ResponseConverterFactory.create())
                container.settingsApi = builder.build(NotificationSettingsApi::class.java)
            }
            // The interactor is also stored on the container, so both it and the API client are
            // created at most once per container.
            container.settingsInteractor = NotificationSettingsInteractor(
                container.settingsApi as NotificationSettingsApi,
                settingsModule.context
            )
        }
        val settingsInteractor = container.settingsInteractor as NotificationSettingsInteractor
        // The connectivity checker follows the same build-once rule, using the settings module's
        // context.
        if (container.connectivityChecker == null) {
            container.connectivityChecker =
                container.connectivityModule.provideConnectivityChecker(container.settingsModule.context)
        }
        return NotificationSettingsPresenter(
            settingsInteractor,
            container.connectivityChecker as ConnectivityChecker
        )
    }

    fun showError() {
        // With rows already on screen, a snackbar over the list keeps them visible. With an empty
        // adapter, the error container is made visible and filled with a masked error screen
        // instead.
        if (adapter!!.getItemCount() > 0) {
            ErrorSnackbarHandler.show(this, recyclerView, null, null)?.show()
        } else {
            errorView!!.visibility = View.VISIBLE
            // The retry hides the error container again and asks the presenter to reload
            // preferences.
            ScreenHelpers.showErrorScreenMasked(errorView, RetryClickListener(this, DEFAULT_VARIANT), null, 4)
        }
    }

    /**
     * The row takes the picked option's value and is redrawn before the presenter saves it, as a
     * toggled row is.
     */
    override fun onPreferenceMultipleChoice(position: Int, option: Preferences.Options, item: PreferenceItem?) {
        // A null item means there is nothing to change, so the call returns without redrawing or
        // saving.
        val preferenceItem = item ?: return
        preferenceItem.type.value = option.value
        adapter.notifyItemChanged(position)
        (delegate.presenter as NotificationSettingsPresenter).updatePreference(preferenceItem, position)
    }

    companion object {
        /**
         * Variant passed to RetryClickListener from showError.
         */
        private const val DEFAULT_VARIANT = 0
    }
}

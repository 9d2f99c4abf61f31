/*
 * Shows a login welcome screen whose content WelcomeViewModel loads and ComponentRenderer2 draws.
 * When c.Y() is true, onCreate first reads a stored terms-acceptance record and, if one exists,
 * replays its deeplink only while it has not expired, then returns without building the screen.
 * Login results arrive by two routes: LoginLoadingEvent through EventBus, and Bundles through
 * EventDispatcher on "login_finish". The success path sets the country config and sends
 * "LOGIN_SUCCESS". The error path removes the progress view and sends "LOGIN_ERROR". Subscriptions
 * made in onCreate are released in onDestroy.
 */
package com.tortadex.android.login.mvvm.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.facebook.imagepipeline.nativecode.c
import com.google.gson.reflect.TypeToken
import com.tortadex.android.components.event.command.DeepLinkStepEventCommand
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.container.ConstraintContainer
import com.tortadex.android.components.ui.modal.ModalStateManager
import com.tortadex.android.golf.model.GolfScreenState
import com.tortadex.android.golf.mvvm.startRefresh
import com.tortadex.android.login.LoginModule
import com.tortadex.android.login.mvvm.LoginActivity
import com.tortadex.delta_components.model.event.step.DeepLinkEvent
import com.tortadex.driver.R
import com.tortadex.login.model.event.AcceptTermAndConditionEvent
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.core.utils.CountryConfigManager
import com.quanerex.android.commons.data.dispatcher.EventDispatcher
import com.quanerex.android.commons.data.dispatcher.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.DispatcherEngine
import com.quanerex.android.login.event.LoginLoadingEvent
import com.quanerex.android.login.listeners.LoginActionListener
import de.greenrobot.event.EventBus

class WelcomeActivity : LoginActivity<GolfScreenState>(), LoginActionListener, EventSubscriber {

    /**
     * Resolved on first use, after the activity is attached to its application.
     */
    private val modalManager by lazy { LoginModule.getModalPresenter(application) }

    private val deepLinkStepEventCommand by lazy {
        // These callbacks route the command's outcomes back to this activity: starting an activity
        // through the application, clearing the session, clearing navigation, and finishing.
        DeepLinkStepEventCommand(
            packageName,
            { application.startActivity(it) },
            { clearSession() },
            { clearNavigation(it) },
            { finish() })
    }

    // Obtained through the ViewModelProvider so the instance is kept in the activity's ViewModelStore
    private val welcomeViewModel: WelcomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The factory ignores modelClass and always builds a WelcomeViewModel, and the provider
        // calls it only when the store holds none. A recreated activity therefore gets the
        // existing model without triggering the model's init load again.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = createViewModel() as T
        }).get(WelcomeViewModel::class.java)
    }

    override fun getViewModel(): WelcomeViewModel = welcomeViewModel

    private fun createViewModel(): WelcomeViewModel {
        val loginRepository = LoginModule.getRepository(application)
        // Falls back to the name of SiteId.MLA when there is no country config or it has no
        // siteId.
        val siteId = CountryConfigManager.getCurrentCountryConfig(applicationContext)?.siteId?.name?: SiteId.MLA.name
        return WelcomeViewModel(
            loginRepository,
            siteId,
            application,
            LoginModule.getTermsUseCase(application)::executeRequest,
            LoginModule.getStepEventManager(application)
        )
    }

    override fun clearState() {
        // Loading restarts from scratch: loadStep posts LoadingState and then either the screen or
        // an error.
        startRefresh()
        viewModel.loadStep()
    }

    override fun onViewReady() {
        super.onViewReady()
        // When c.Y() is true, the login is completed as soon as the view is ready, with no user
        // action.
        if (c.Y()) {
            onDismiss()
        }
    }

    override fun onDismiss() {
        // The country config is set from c.L() before LOGIN_SUCCESS is sent.
        CountryConfigManager.setCurrentCountryConfig(
            SiteId.valueOfCheckingNullability(
                c.L()
            ), applicationContext
        )
        viewModel.onCommand("LOGIN_SUCCESS")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (c.Y()) {
            val gson = LoginModule.getSessionStorage(application)
            // Reads the record stored under "TYC_ACCEPTED" from session storage and yields null
            // when none is present.
            val acceptedTerms = gson.readValue(
                "TYC_ACCEPTED",
                AcceptTermAndConditionEvent::class.java,
                object : TypeToken<AcceptTermAndConditionEvent>() {}.type
            ) as AcceptTermAndConditionEvent?
            if (acceptedTerms != null) {
                // For example, with an expiry of 1000 ms and a current time of 900 ms the deeplink
                // is replayed. At 1100 ms nothing happens.
                if (acceptedTerms.expiredTimestampInMillis > System.currentTimeMillis()) {
                    deepLinkStepEventCommand.execute(
                        DeepLinkEvent(
                            acceptedTerms.deeplink,
                            true, onlyUpdateSessionToken = true
                        ),
                        null
                    )
                }
                // Returns whether or not the deeplink ran. This instance then has no components
                // and no subscriptions.
                return
            }
        }
        components = ComponentRenderer2(
            LoginModule.getParagraphLayouts(application),
            LoginModule.getMotionHelper(application),
            LoginModule.getComponentEventManager(application),
            LoginModule.getComponentState(application),
            ConstraintContainer(componentContainer)
        )
        // Delivers "login_finish" dispatches to onEvent(Bundle).
        EventDispatcher.subscribe("login_finish", this)

        // The guard keeps register from being called twice for the same subscriber, which
        // greenrobot EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // The isRegistered check covers the early return in onCreate, where register never ran.
        if (EventBus.getDefault().isRegistered(this)){EventBus.getDefault().unregister(this)}
        EventDispatcher.unsubscribe("login_finish", this)
        super.onDestroy()
    }

    /**
     * On "login_error" the error path runs. On "login_success" the loading layout is added only if
     * no charlie_progressbar view is present. Any other type is ignored. This handler does not
     * complete the login itself.
     */
    fun onEvent(event: LoginLoadingEvent){
        when(event.eventType) {
            "login_error" -> onFinish()
            "login_success" -> {
                val viewGroup = container
                val aux = viewGroup.findViewById<View?>(R.id.charlie_progressbar)
                if (aux == null) {
                    val `view` =
                        LayoutInflater.from(viewGroup.context)
                            .inflate(R.layout.charlie_loading_layout, viewGroup, false)
                    viewGroup.addView(`view`)
                }
            }
        }
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Deep links the model emits when loading fails are run through the same command used in
        // onCreate.
        viewModel
            .deepLinkEvents
            .observe(this, ::deeplinkInErrorCase)
    }

    private fun deeplinkInErrorCase(event: DeepLinkEvent) {
        deepLinkStepEventCommand.execute(event, null)
    }

    override fun onFinish() {
        val viewGroup = container
        val aux = viewGroup.findViewById<View?>(R.id.charlie_progressbar)
        // Removing the view is skipped when no progress view is shown.
        if (aux != null) {
            viewGroup.removeView(aux)
        }
        viewModel.onCommand("LOGIN_ERROR")
    }

    override fun onEvent(bundle: Bundle) {
        // "event_type" must hold a String, and a missing value makes the cast throw. Every value
        // except "login_success" is treated as a failure.
        val action = bundle.get("event_type") as String
        if (action == "login_success") {
            onDismiss()
        } else {
            onFinish()
        }
    }

    override fun getModalDialog(): ModalStateManager {
        return modalManager
    }

    override fun engineClass(): Class<*> {
        return DispatcherEngine::class.java
    }

    override fun threadMode(): ThreadMode = ThreadMode.CALLER

    companion object{
        const val defaultValue = 0
    }
}

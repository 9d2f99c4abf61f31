/*
 * Base activity for login screens that supplies the shared login storage and modal presenter to
 * the GolfActivity hooks and registers the deep-link command for terms acceptance. Each dependency
 * is fetched from LoginModule lazily, on first access. getStorage returns the installation
 * storage, while getLocalStorage returns the session storage that clearSession wipes.
 */
package com.tortadex.android.login.mvvm

import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.charlie_toolkit.storage.SharedPreferencesStorage
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.modal.ModalStateManager
import com.tortadex.android.golf.model.GolfScreenState
import com.tortadex.android.golf.mvvm.GolfActivity
import com.tortadex.android.golf.mvvm.setupDefaultEventCommands
import com.tortadex.android.login.LoginDependencies
import com.tortadex.android.login.LoginModule
import com.tortadex.android.login.command.OpenDeepLinkCommand
import com.tortadex.login.model.event.AcceptTermAndConditionEvent

abstract class LoginActivity<PATTERN> : GolfActivity<PATTERN>() where PATTERN : GolfScreenState {
    /**
     * Left null here; TyCActivity assigns it in onCreate, and getModalController returns whatever
     * has been set.
     */
    var components: ComponentRenderer2? = null
    private val modalManager: ModalStateManager by lazy {
        LoginModule.getModalPresenter(application)
    }
    private val sessionKvsManager: KeyValueStorage by lazy {
        LoginModule.getSessionStorage(application)
    }
    private val installationKvsManager: KeyValueStorage by lazy {
        // The shared dependencies are created on first use
        if (LoginModule.dependencies == null) {
            LoginModule.dependencies = LoginDependencies(application)
        }
        // The non-null assertion relies on the check above having just assigned dependencies.
        LoginModule.dependencies!!.installationStorage
    }

    final override fun getModalController(): ComponentRenderer2? {
        return components
    }

    final override fun getStorage(): KeyValueStorage {
        return installationKvsManager
    }

    final override fun getLocalStorage(): KeyValueStorage {
        return sessionKvsManager
    }

    override fun getModalDialog(): ModalStateManager {
        return modalManager
    }

    /**
     * Assumes the session storage is a SharedPreferencesStorage, otherwise the cast throws; commit
     * writes synchronously, so the data is gone before this returns.
     */
    final override fun clearSession() {
        (getLocalStorage() as SharedPreferencesStorage).preferences.edit().clear().commit()
    }

    final override fun configureDefaultEventCommands() {
        setupDefaultEventCommands()
        // The trailing lambda is the remove-screen callback, so a link that clears the last screen
        // finishes this activity. Activities are started through the Application context, which is
        // why the command adds FLAG_ACTIVITY_NEW_TASK.
        getViewModel().addCustomEventDecorators(mapOf(
            AcceptTermAndConditionEvent::class.java to
            OpenDeepLinkCommand(
                application,
                packageName,
                { intent -> this.application.startActivity(intent) },
                { clearSession() },
                { intent -> clearNavigation(intent) },
            ) { finish() }
        ))
    }
}

/*
 * Exposes the login feature's objects through a single LoginDependencies instance. It is created
 * on first need, by initialize or by any getter, from the Application passed to that first call;
 * later calls reuse it and ignore their own argument. Each getter returns the same shared object
 * on every call, except getModalPresenter, which builds a new ModalStateManager each time from
 * shared parts. initialize also wipes the login session every time it runs.
 */
package com.tortadex.android.login

import com.tortadex.android.components.ui.ComponentType2
import android.app.Application
import androidx.constraintlayout.core.motion.utils.f
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.components.event.ComponentEventManager
import com.tortadex.android.components.event.StepEventManager
import com.tortadex.android.components.ui.ValidationManager
import com.tortadex.android.components.ui.modal.ModalStateManager
import com.tortadex.android.echo_modules.EchoModuleInitializer
import com.tortadex.android.golf.usercase.RequestOutUseCase
import com.tortadex.android.login.repository.LoginRepository
import com.quanerex.android.commons.logging.Log2

object LoginModule : EchoModuleInitializer {
    /**
     * Null until initialize or the first getter creates it; never reset to null in this object.
     */
    internal var dependencies: LoginDependencies? = null

    // Each initialization starts with an empty login session.
    override fun initialize(application: Application) {
        if (dependencies == null) {
            dependencies = LoginDependencies(application)
        }
        Log2.debug(getName())
        // commit writes synchronously, so the session file is empty before initialize returns;
        // anything stored through sessionStorage is lost.
        dependencies!!.sessionPreferences.edit().clear().commit()
    }

    fun getTermsUseCase(application: Application): RequestOutUseCase {
        if (dependencies == null) {
            dependencies = LoginDependencies(application)
        }
        return dependencies!!.termsUseCase
    }

    fun getStepEventManager(application: Application): StepEventManager {
        if (dependencies == null) {
            dependencies = LoginDependencies(application)
        }
        return dependencies!!.stepEventManager
    }

    fun getComponentState(application: Application): ValidationManager {
        if (dependencies == null) {
            dependencies = LoginDependencies(application)
        }
        return dependencies!!.componentState
    }

    fun getParagraphLayouts(application: Application): Map<String, ComponentType2> {
        if (dependencies == null) {
            dependencies = LoginDependencies(application)
        }
        return dependencies!!.paragraphLayouts
    }

    fun getMotionHelper(application: Application): f {
        if (dependencies == null) {
            dependencies = LoginDependencies(application)
        }
        return dependencies!!.motionHelper
    }

    fun getComponentEventManager(application: Application): ComponentEventManager {
        if (dependencies == null) {
            dependencies = LoginDependencies(application)
        }
        return dependencies!!.componentEventManager
    }

    /**
     * Returns the wrapper over the session file that initialize clears.
     */
    fun getSessionStorage(application: Application): KeyValueStorage {
        if (dependencies == null) {
            dependencies = LoginDependencies(application)
        }
        return dependencies!!.sessionStorage
    }

    fun getRepository(application: Application): LoginRepository {
        if (dependencies == null) {
            dependencies = LoginDependencies(application)
        }
        return dependencies!!.repository
    }

    fun getModalPresenter(application: Application): ModalStateManager {
        if (dependencies == null) {
            dependencies = LoginDependencies(application)
        }
        // Passes dependencies.application, the one captured at creation, not this call's argument;
        // since dependencies is already set, these getter calls just return the shared instances.
        return ModalStateManager(
            dependencies!!.sessionStorage,
            dependencies!!.installationStorage,
            getParagraphLayouts(dependencies!!.application),
            getMotionHelper(dependencies!!.application),
            getComponentEventManager(dependencies!!.application),
            dependencies!!.componentState
        )

    }

    /**
     * LoginDependencies hard-codes the key url_key-LOGIN, so a new name here would no longer match
     * that key.
     */
    override fun getName(): String {
        return "LOGIN"
    }
    val modules = ArrayList<com.tortadex.android.echo_modules.StringSupplier>()
}

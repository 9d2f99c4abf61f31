/*
 * Builds and holds the login feature's shared objects from one Application: two private
 * SharedPreferences files wrapped in key-value storage, REST APIs, the repository, event managers
 * and component registries. Everything except the login API is created when the object is
 * constructed. The repository reads api.value during construction, so in practice the lazy API is
 * resolved then too.
 */
package com.tortadex.android.login

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.constraintlayout.core.motion.utils.f
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.tortadex.android.echo_modules.EchoModulesStorageHolder
import com.google.gson.reflect.TypeToken
import com.tortadex.android.charlie_toolkit.storage.SharedPreferencesStorage
import com.tortadex.android.components.event.ComponentEventManager
import com.tortadex.android.components.event.StepEventManager
import com.tortadex.android.components.event.StepEventRepositoryImpl
import com.tortadex.android.components.ui.DefaultManager
import com.tortadex.android.components.ui.ListRowTypeRegistry
import com.tortadex.android.components.ui.ValidationManager
import com.tortadex.android.golf.usercase.RemoteSourceImpl
import com.tortadex.android.golf.usercase.RequestOutApi
import com.tortadex.android.golf.usercase.RequestOutUseCase
import com.tortadex.android.login.network.LoginApi
import com.tortadex.android.login.repository.LoginRepository
import com.tortadex.android.login.repository.LoginRepositoryImpl
import com.tortadex.android.login.ui.CheckParagraphWithLinksComponentLayout
import com.tortadex.login.model.event.AcceptTermAndConditionEvent
import com.quanerex.android.restclient.RestClient

class LoginDependencies(var application: Application) {

    // Uses the base URL stored for the LOGIN module, falling back to the default host.
    private val api = lazy<LoginApi> {
        // If the echo modules' storage is not set up, or nothing is stored under "url_key-LOGIN",
        // the default host is used. The key suffix matches LoginModule.getName().
        val storage = EchoModulesStorageHolder.storage
        val url = if (storage != null) {
            val type = object : TypeToken<String>() {}.type
            // The stored value is cast as a nullable String, so a missing entry falls through to
            // the default host rather than throwing.
            storage.readValue("url_key-LOGIN", String::class.java, type) as String? ?: "https://api.example/"
        } else {
            "https://api.example/"
        }
        RestClient.newBuilder(url).create(LoginApi::class.java)
    }
    /**
     * Always uses the default host; the stored LOGIN URL is not consulted for this API.
     */
    private val outApi: RequestOutApi = RestClient.newBuilder("https://api.example/").create(
        RequestOutApi::class.java)

    /**
     * Public because LoginModule.initialize clears it; sessionStorage wraps this same file, so
     * that clear empties it as well.
     */
    val sessionPreferences: SharedPreferences =
        application.getSharedPreferences("LOGINSESSION", Context.MODE_PRIVATE)

    private val installationPreferences: SharedPreferences =
        application.getSharedPreferences("LOGININSTALLATION", Context.MODE_PRIVATE)

    val sessionStorage = SharedPreferencesStorage(sessionPreferences)
    val installationStorage = SharedPreferencesStorage(installationPreferences)

    /**
     * Reading api.value here forces the lazy URL lookup at construction; a null stored scope
     * becomes an empty string.
     */
    val repository: LoginRepository = LoginRepositoryImpl(
        api.value,
        AddressesFloxUtils.getStoredScope(LoginModule).orEmpty()
    )

    val stepEventManager = StepEventManager(
        listOf(AcceptTermAndConditionEvent::class.java),
        StepEventRepositoryImpl()
    )

    val componentState = ValidationManager(emptyList(), emptyList())

    val paragraphLayouts =
        DefaultManager.createComponentMapping(listOf(CheckParagraphWithLinksComponentLayout::class.java))
    val motionHelper = f(
        ListRowTypeRegistry(
            emptyList()
        )
    )
    val componentEventManager = ComponentEventManager()

    /**
     * The remote source for the terms use case is built on outApi, so it also uses the default
     * host.
     */
    val termsUseCase = RequestOutUseCase(RemoteSourceImpl(outApi, "2.2.0"))

}

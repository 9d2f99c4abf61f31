/*
 * Keeps process-wide authentication state in one lazily created instance. init wires up the
 * stores, network client and helpers, then loads the session and may queue an enrollment. The
 * session is read from a secure store first, then local storage, then shared preferences, and
 * saveSession writes new sessions into local storage. A single-thread executor runs background
 * AuthTask and EnrollmentTask jobs in submission order. The refreshing and enrolling flags stop
 * getSession and enrollIfNeeded from queuing duplicates. Callers must run init before the session
 * methods; getSession, isLoggedIn, loadSession and saveSession enforce this through
 * ensureInitialized.
 */
package com.quanerex.android.authentication

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import com.quanerex.android.login.LoginConfig
import com.quanerex.android.authentication.data.AuthenticationFeatureFlagChecker
import com.quanerex.android.authentication.data.repository.FeatureFlagRepository
import com.quanerex.android.authentication.data.source.FeatureFlagRemoteDataSource
import com.quanerex.android.authentication.localstorage.repository.TypeStore
import com.quanerex.android.authentication.logout.infrastructure.networking.LogoutNetworkingProvider
import com.quanerex.android.authentication.logout.domain.usecase.LogoutManualRemoteUseCase
import com.quanerex.android.authentication.networking.AuthNetworkClient
import com.quanerex.android.authentication.tracking.LoginEventTracker
import com.quanerex.android.authentication.tracking.UnsecureSessionTracker
import com.quanerex.android.authentication_enrollment.data.model.builder.EnrollmentSessionBuilder
import com.quanerex.android.authentication_enrollment.infrastructure.instance.EnrollmentManager
import com.quanerex.android.commons.data.dispatcher.EventDispatcher
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.melidata.behaviour.SaveSecretKey
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.domain.results.Failure
import com.quanerex.android.mobile_cryptography.core.domain.results.Success
import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class AuthenticationManager
{
    companion object
    {
        private var instance: AuthenticationManager? = null
        // Set only by init; the synchronized getter lets other threads see the value once init has
        // completed.
        @get:Synchronized
        var isInitialized = false
            private set

        // Synchronized, so two threads calling at the same moment still share one instance;
        // nothing here ever resets it.
        @Synchronized
        @JvmStatic
        fun getInstance(): AuthenticationManager =
            instance ?: AuthenticationManager().also { instance = it }
    }

    lateinit var authClient: AuthClient
    lateinit var sharedPreferencesStore: StorageMechanism
    lateinit var  localStorageStore: StorageMechanism
    lateinit var  secureStore: StorageMechanism
    lateinit var sessionRepository: AuthenticationFeatureFlagChecker
    lateinit var trackingManager: UnsecureSessionTracker
    internal lateinit var logoutUseCase: LogoutManualRemoteUseCase
    lateinit var memoryManager: com.facebook.common.memory.b
    // Set once a session had to be read from a store other than the secure one, and never reset in
    // this class; loadSession uses it to decide whether to ask about migration.
    var usingFallbackStore = false
    @JvmField
    var refreshing = false
    // Set when enrollIfNeeded queues an enrollment task and cleared by logout; while it is true,
    // no further enrollment is queued.
    var enrolling = false
    lateinit var singleSignOnManager: SingleSignOnManager
    lateinit var credentialStore: CredentialStore
    lateinit var enrollmentManager: EnrollmentManager
    lateinit var secretKeyManager: SingleSecretKeyManager
    @JvmField
    var session: Session? = null
    lateinit var envelopeConverter: com.facebook.imagepipeline.cache.l
    lateinit var handler: MainThreadHandler
    // One worker thread, so queued auth and enrollment tasks run one at a time in the order they
    // were submitted.
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // Throws IllegalStateException with a setup hint when init has not completed.
    fun ensureInitialized()
    {
        check(isInitialized) { "Authentication library was not initialized. Remember to call init method before using it." }
    }

    // Returns the cached session only while it is valid, and null otherwise; as a side effect it
    // may queue a background token change. Synchronized so that checking and setting refreshing
    // happen atomically across callers.
    @Synchronized
    fun getSession(): Session?
    {
        ensureInitialized()
        return if (isLoggedIn())
        {
            session?.let {
                // No refresh is scheduled for a missing or empty token, or while one is already
                // pending.
                it.accessToken?.takeIf { token -> token.isNotEmpty() && !refreshing }?.let { validToken ->
                    val cal: Calendar? = try {
                        Calendar.getInstance().apply {
                            timeInMillis = java.lang.Long.parseLong(
                                sharedPreferencesStore.store.getString("update_calendar")
                            )
                        }
                    } catch (e: NumberFormatException) {
                        null
                    }
                    // the token is changed in the background once a day has passed since the last update
                    val shouldChangeToken = cal?.apply {
                        // Example: a last update at 10:00 on the 5th gives a deadline of 10:00 on
                        // the 6th, and a refresh is queued only on a call made after that instant.
                        add(Calendar.DATE, 1)
                    }?.let { Calendar.getInstance().after(it) }
                    if (shouldChangeToken == true) {
                        // The flag is set before submitting, so a second caller cannot queue
                        // another refresh while this one waits.
                        refreshing = true
                        executor.submit(AuthTask(this, validToken, 3))
                    }
                }
            }
            // The current session is returned even when a refresh was just queued.
            session
        }
        else {
            null
        }
    }

    // Creates the three storage wrappers from one TaggedDelegate; loadSession, saveSession and
    // logout read them, so this must run before those.
    fun initStores(application: Application)
    {
        val taggedDelegate = TaggedDelegate(
            application
        )
        sharedPreferencesStore = StorageMechanism(
            taggedDelegate.createRepository(
                TypeStore.SHARED_PREFERENCES
            )
        )
        localStorageStore = StorageMechanism(
            taggedDelegate.createRepository(
                TypeStore.LOCAL_STORAGE
            )
        )
        secureStore = StorageMechanism(
            taggedDelegate.createRepository(
                TypeStore.LOCAL_STORAGE_SECURE
            )
        )
    }

    // Idempotent: after one successful run, later calls return at once. Throws
    // IllegalArgumentException for a null application, a null context or a null or empty clientId,
    // before any field is assigned.
    @Synchronized
    fun init(application: Application?, clientId: String?)
    {
        Log2.log(this)
        if (isInitialized)
        {
            return
        }
        requireNotNull(application) {
            "'application' argument cannot be null"
        }
        val applicationContext: Context? = application.applicationContext
        requireNotNull(applicationContext) {
            "'applicationContext' cannot be null"
        }
        // throwMissingArgument returns Nothing, so clientId is smart cast to a non-null String
        // below.
        if (clientId.isNullOrEmpty()) throwMissingArgument("clientId")
        sessionRepository = AuthenticationFeatureFlagChecker(
            FeatureFlagRepository(FeatureFlagRemoteDataSource(LogoutNetworkingProvider())),
            CoroutineScope(Dispatchers.IO)
        )
        val loginEventTracker = LoginEventTracker()
        LoginConfig(applicationContext, clientId, loginEventTracker)
        trackingManager = UnsecureSessionTracker()
        initStores(application)
        singleSignOnManager = SingleSignOnManager(applicationContext)
        secretKeyManager = SingleSecretKeyManager(applicationContext)
        enrollmentManager = EnrollmentManager(applicationContext)
        envelopeConverter = com.facebook.imagepipeline.cache.l()
        memoryManager = com.facebook.common.memory.b()
        handler = MainThreadHandler(this, Looper.getMainLooper())
        val client = AuthNetworkClient()
        authClient = AuthClient(clientId, applicationContext, client)
        credentialStore = CredentialStore(application)
        // Marked initialized before loadSession, because loadSession and enrollIfNeeded call
        // ensureInitialized and would otherwise throw.
        isInitialized = true
        refreshing = false
        loadSession()
        // loadSession always assigns a non-null session, so the assertion holds here.
        val accessTokenEnvelopes = session!!.accessTokenEnvelopes
        // A logged-in session with no envelopes queues an enrollment task on the executor.
        if (isLoggedIn() && (accessTokenEnvelopes == null || accessTokenEnvelopes.isEmpty()))
        {
            executor.submit(EnrollmentTask(this, 1))
        }
        AuthClient.setup()
        Log2.log(this)
    }

    // A missing session counts as logged out.
    fun isLoggedIn(): Boolean
    {
        ensureInitialized()
        return session?.isValid ?: false
    }

    // Replaces the in-memory session with the first valid stored one, then checks whether
    // enrollment should be queued.
    fun loadSession()
    {
        ensureInitialized()
        val (source, currentSession) = loadSessionFromSecureStore()
        session = currentSession
        // only use FFC validation with logged user
        if (usingFallbackStore && currentSession.isValid) {
            // The source label tells the callback which store the session came from, for example
            // "localStorage".
            sessionRepository.isMigrationEnabled(
                currentSession,
                SessionCallback(this, source) as (Boolean) -> Unit
            )
        }
        enrollIfNeeded(currentSession)
    }

    // Tries the secure store, then local storage, then shared preferences, and returns the session
    // together with a label for its source. Example: an invalid secure session and a valid local
    // one give ("localStorage", that session) and set usingFallbackStore. The shared preferences
    // result is returned even when it is not valid, so the caller always receives a session.
    private fun loadSessionFromSecureStore(): Pair<String, Session>
    {
        var data = secureStore.readSession()
        return when
        {
            data.isValid -> "localStorageSecure" to data
            else ->
            {
                usingFallbackStore = true
                data = localStorageStore.readSession()
                when
                {
                    data.isValid -> "localStorage" to data
                    else -> "sharedPreferences" to sharedPreferencesStore.readSession()
                }
            }
        }
    }

    // Stores the key only when no pending-enrollment flag has been recorded yet, and marks
    // enrollment pending only after the save reports success; an exception or a false result
    // becomes a Failure that is dropped here.
    fun saveSecretKey(secretKey: ByteArray)
    {
        Log2.log(this)
        val secretKeyStore = enrollmentManager.secretKeyStore
        if (enrollmentManager.repository.pendingEnrollment() == null)
        {
            val sharedSecretKey = secretKeyStore.second as SaveSecretKey
            val result = try {
                val cryptoService = sharedSecretKey.secretKeyService
                val saved = cryptoService.keyRepository.saveSecretKey(secretKey)
                if (saved) {
                    Success(saved)
                } else {
                    Failure(CryptoError("Internal error: unable to save SecretKey"))
                }
            } catch (e: Exception) {
                Failure(CryptoError(e.message ?: "Internal error: unable to save SecretKey"))
            }
            if (result is Success) {
                enrollmentManager.repository.savePendingEnrollment(true) //set salvo com verdadeiro
            }
        }
    }

    // Needs a loaded session, since it dereferences session with !!. The logout event is
    // dispatched only for a valid session, while all three stores are cleared in every case.
    fun logout()
    {
        if (session!!.isValid)
        {
            val bundle = Bundle()
            EventDispatcher.dispatch("auth_logout", bundle)
        }
        clearStore(localStorageStore)
        clearStore(sharedPreferencesStore)
        clearStore(secureStore)
        // Reading back from the cleared store leaves session as whatever that store now yields
        // rather than null, so later session!! uses keep working.
        session = sharedPreferencesStore.readSession()
        enrolling = false
        // Restamps update_calendar with the logout time, so the one-day refresh window in
        // getSession counts from now.
        sharedPreferencesStore.store.putString(
            java.lang.Long.toString(Calendar.getInstance().timeInMillis),
            "update_calendar"
        )
    }

    // Writes null over the same session keys that saveSession writes and clears scopes; the
    // fast_track and update_calendar entries are left in place.
    fun clearStore(store: StorageMechanism)
    {
        store.store.putString(null, "access_token")
        store.store.putString(null, "device_id")
        store.store.putString(null, "user_id")
        store.store.putString(null, "site_id")
        store.store.putString(null, "nickname")
        store.store.putString(null, "firstname")
        store.store.putString(null, "lastname")
        store.store.putString(null, "email")
        store.store.putString(null, "operator_id")
        store.store.putString(null, "root_user_id")
        store.store.setScopes(null)
        store.store.putString(null, "access_token_envelopes")
    }

    fun throwMissingArgument(argument: String): Nothing
    {
        throw IllegalArgumentException("'$argument' argument cannot be null or empty")
    }

    // Queues one enrollment AuthTask when the session is valid, no enrollment is already in
    // flight, and the pending-enrollment flag is either unset or true; a stored false skips
    // enrollment.
    fun enrollIfNeeded(currentSession: Session)
    {
        val isValidCurrentSession = currentSession.isValid
        // Short-circuits while enrolling, so ensureInitialized and the repository read run only
        // when no enrollment is in progress.
        val isUserEnrolled = !enrolling && run {
            ensureInitialized()
            val enrolled = enrollmentManager.repository.pendingEnrollment()
            enrolled == null || enrolled
        }
        if (isValidCurrentSession && isUserEnrolled)
        {
            val accessTokenEnvelopes = envelopeConverter.t(currentSession.accessTokenEnvelopes)
            val builder = EnrollmentSessionBuilder()
            builder.accessToken = currentSession.accessToken
            builder.accessTokenEnvelopes = accessTokenEnvelopes
            builder.userId = currentSession.userId
            // An incomplete builder queues nothing and leaves enrolling false, so a later call can
            // try again.
            if (builder.isComplete())
            {
                enrolling = true
                executor.submit(AuthTask(this, builder, 0))
            }
        }
    }

    // Dispatches only when the current session already carries envelopes. An ENROLLMENT action
    // also needs a non-null envelopes argument, while any other action is dispatched even with
    // null. Example: ENROLLMENT with null envelopes is dropped. Requires a non-null session.
    fun notifySingleSignOn(action: SingleSignOnAction, accessTokenEnvelopes: ByteArray?)
    {
        val containsAccessTokenEnvelopes: Boolean =
            !session!!.accessTokenEnvelopes.isNullOrEmpty()
        val missingAccessTokenEnvelopes = action == SingleSignOnAction.ENROLLMENT && accessTokenEnvelopes == null
        if (containsAccessTokenEnvelopes && !missingAccessTokenEnvelopes)
        {
            singleSignOnManager.dispatchAction(action, session!!, accessTokenEnvelopes)
        }
    }

    // Validates the new session and fills defaults into the passed object itself. It then writes
    // the session to local storage and reloads session from that store, so memory matches what was
    // written.
    fun saveSession(session: Session?)
    {
        ensureInitialized()
        requireNotNull(session) { "'newSession' argument cannot  be null" }
        // Each missing required field throws IllegalArgumentException naming that field, checked
        // in the order userId, nickname, siteId, accessToken.
        if (TextUtils.isEmpty(session.userId)) throwMissingArgument("userId")
        if (TextUtils.isEmpty(session.nickname)) throwMissingArgument("nickname")
        if (TextUtils.isEmpty(session.siteId)) throwMissingArgument("siteId")
        if (TextUtils.isEmpty(session.accessToken)) throwMissingArgument("accessToken")
        if (session.firstName == null) session.firstName = ""
        if (session.lastName == null) session.lastName = ""
        if (session.email == null) session.email = ""
        if (TextUtils.isEmpty(session.deviceProfileId))
        {
            session.deviceProfileId = "invalid_device_profile_id"
        }
        val sessionStore = localStorageStore
        sessionStore.store.putString(session.accessToken, "access_token")
        sessionStore.store.putString(session.deviceProfileId, "device_id")
        sessionStore.store.putString(session.userId, "user_id")
        sessionStore.store.putString(session.siteId, "site_id")
        sessionStore.store.putString(session.nickname, "nickname")
        sessionStore.store.putString(session.firstName, "firstname")
        sessionStore.store.putString(session.lastName, "lastname")
        sessionStore.store.putString(session.email, "email")
        sessionStore.store.putString(session.operatorId, "operator_id")
        sessionStore.store.putString(session.rootUserId, "root_user_id")
        // Scopes and envelopes are written only when present, so previously stored values remain
        // if the new session lacks them.
        session.scopes?.let { sessionStore.store.setScopes(it) }
        session.accessTokenEnvelopes?.let { sessionStore.writeAccessTokenEnvelopes(it) }
        // Stamps the save time, so the one-day refresh window in getSession starts again.
        sharedPreferencesStore.store.putString(
            java.lang.Long.toString(Calendar.getInstance().timeInMillis),
            "update_calendar"
        )
        sharedPreferencesStore.store.putString(session.nickname, "fast_track_username")
        sharedPreferencesStore.store.putString(session.firstName, "fast_track_first_name")
        this.session = localStorageStore.readSession()
    }
}

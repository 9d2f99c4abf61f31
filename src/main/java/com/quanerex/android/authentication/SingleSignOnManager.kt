/*
 * Fans a login, logout or enrollment action out to other installed apps that take part in single
 * sign-on, then applies a result that comes back over EventBus. dispatchAction builds the target
 * package list, drops this app's own package and tracks the start. It hands each package to
 * checkPackage, which sends the action with an identity token, session and key to that package
 * through a service strategy. Results arrive as SingleSignOnIntentResultEvent in onEvent, which
 * buffers them, picks one when the counter reaches zero and saves its session and key.
 */
package com.quanerex.android.authentication

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import de.greenrobot.event.EventBus
import com.quanerex.android.authentication.signature.HashType
import com.quanerex.android.authentication.signature.PackageSignatureChecker
import com.quanerex.android.authentication.signature.SignatureWhitelist
import com.quanerex.android.authentication.sso.SingleSignOnBackgroundServiceStrategy
import com.quanerex.android.authentication.sso.SingleSignOnForegroundServiceStrategy
import com.quanerex.android.authentication.sso.SingleSignOnServiceComponents
import com.quanerex.android.authentication.tracking.SsoTracker
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger

class SingleSignOnManager(applicationContext: Context) {
    private val context: Context = applicationContext
    private val tracker = SsoTracker()
    private val pendingCount = AtomicInteger(0)
    private val pendingEvents = LinkedList<SingleSignOnIntentResultEvent>()

    init {
        // Registration makes greenrobot EventBus deliver SingleSignOnIntentResultEvent to the
        // public onEvent method below, which it finds by name.
        EventBus.getDefault().register(this)
    }

    fun dispatchAction(
        action: SingleSignOnAction,
        session: Session?,
        secretKey: ByteArray?
    ) {
        val foreignPackages = mutableListOf<String>()
        // For login, only packages named in the session's access token envelopes are targeted.
        // Each is kept only if its installed signature matches the SHA-256 signature recorded in
        // its envelope, and duplicates are skipped. A null session or envelope list gives an empty
        // list, so nothing is sent.
        if (action == SingleSignOnAction.LOGIN) {
            session?.let {
                session.accessTokenEnvelopes?.forEach {
                    val packageSignatureChecker =
                        PackageSignatureChecker(
                            it.applicationPackage,
                            HashType.SHA_256,
                            listOf(it.applicationSignature)
                        )
                    if (packageSignatureChecker.isSignatureValid(context.packageManager, true) &&
                        !foreignPackages.contains(it.applicationPackage)
                    ) {
                        foreignPackages.add(it.applicationPackage)
                    }
                }
            }
        } else {
            // Logout and enrollment go to every whitelisted package.
            foreignPackages.addAll(SignatureWhitelist.TRUSTED_PACKAGES)
        }
        removeOwnPackage(foreignPackages)

        // For example, two targets left after removal give a count of 2 in both the start and
        // finish tracks.
        val pendingCount = foreignPackages.size
        tracker.trackTrigger("start", pendingCount, action.value)
        if (foreignPackages.isNotEmpty()) {
            awaitServices(pendingCount, action, session, foreignPackages, secretKey)
        }
    }

    private fun awaitServices(
        pendingCount: Int,
        action: SingleSignOnAction,
        session: Session?,
        foreignPackages: MutableList<String>,
        secretKey: ByteArray?
    ) {
        foreignPackages.forEach {
            // A "finish" track is sent once for each package the action was handed to, each
            // carrying the same count.
            if (checkPackage(it, action, session, secretKey)) {
                tracker.trackTrigger("finish", pendingCount, action.value)
            }
        }
    }

    fun removeOwnPackage(foreignPackages: MutableList<String>): MutableList<String> {
        // Only the first occurrence of this app's package is removed; the list is changed in place
        // and also returned.
        foreignPackages.takeUnless { it.isEmpty() }?.remove(context.packageName)
        return foreignPackages
    }

    private fun checkPackage(
        packageName: String,
        action: SingleSignOnAction,
        session: Session?,
        secretKey: ByteArray?
    ): Boolean = try {
        // This call serves only as an installation check; a missing package throws
        // NameNotFoundException and the method returns false.
        context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        // A PendingIntent records the app that created it, so sending one lets the receiving
        // service see which package the request came from.
        val resultIntent = PendingIntent.getService(
            context,
            0,
            Intent(),
            PendingIntent.FLAG_IMMUTABLE
        )
        val intent = Intent().apply {
            putExtra("sso_action", action.value)
            resultIntent?.let { putExtra("proofOfIdentity", it) }
            session?.let { putExtra("session", it) }
            secretKey?.let { putExtra("secret_key", it) }
        }

        val components = SingleSignOnServiceComponents(context)
        // From Android O apps face limits on starting background services, so a foreground service
        // strategy is chosen there.
        val serviceStrategy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SingleSignOnForegroundServiceStrategy(components.context)
        } else {
            SingleSignOnBackgroundServiceStrategy(components.context)
        }
        serviceStrategy.handleIntent(intent, packageName)
        true
    } catch (ignore: PackageManager.NameNotFoundException) {
        ignore.toString()
        Log2.logError(this)
        false
    }

    fun onEvent(event: SingleSignOnIntentResultEvent) {
        pendingEvents.add(event)
        var result: SingleSignOnIntentResultEvent? = null
        // The shared counter, not the per-dispatch count, decides when a result is applied; while
        // it stays above zero, events are only buffered.
        val stillRunning = pendingCount.decrementAndGet()
        if (stillRunning <= 0) {
            // after reversing, the last element is the earliest received event
            pendingEvents.reverse()
            result = pendingEvents[pendingEvents.size - 1]
            pendingEvents.clear()
        }
        // For tracking, a result counts as a success when the chosen event carries a session.
        if (result != null) {
            val isSuccess = result.session != null
            val builder: TrackBuilder = TrackBuilder(TrackType.APP, "/auth/sso/manager/event_result")
            builder.withData("is_result_success", isSuccess)
            builder.send()
            // A key, when present, is saved before the session, and enrollment is then checked for
            // the saved session.
            result.session?.let { session ->
                val authManager = AuthenticationManager.getInstance()
                result.secretKey?.let { secretKey ->
                    authManager.saveSecretKey(secretKey)
                }
                authManager.saveSession(session)
                authManager.enrollIfNeeded(session)
            } ?: run {
                val error = result.error ?: AuthenticationError.UNKNOWN_ERROR
                AuthenticationManager.getInstance()
            }
        }
    }
}

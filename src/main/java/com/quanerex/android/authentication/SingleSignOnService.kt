/*
 * Receives single-sign-on intents from other apps on the IntentService worker thread and acts on
 * them only when the sender's signature checks out. onHandleIntent requires a proofOfIdentity
 * PendingIntent and an sso_action string. resolveSignature picks signature rules from the creator
 * package and version of that PendingIntent. handleAction then verifies the signature and logs in,
 * logs out or stores a secret key. Every exception, including the ones thrown on purpose for
 * missing extras, is caught and only logged, so the sender gets no result.
 */
package com.quanerex.android.authentication

import android.app.IntentService
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import com.quanerex.android.authentication.signature.AppSignature
import com.quanerex.android.authentication.signature.AppsVersion
import com.quanerex.android.authentication.signature.HashType
import com.quanerex.android.authentication.signature.PackageSignatureChecker
import com.quanerex.android.authentication.signature.SignatureMinimumVersion
import com.quanerex.android.authentication.signature.SignatureVersionValidator
import com.quanerex.android.authentication.tracking.SsoTracker
import com.quanerex.android.commons.logging.Log2
import de.greenrobot.event.EventBus

open class SingleSignOnService : IntentService {

    /**
     * Both fields are shared by every intent this instance handles.
     */
    val tracker = SsoTracker()
    val signatureValidator = SignatureVersionValidator()

    constructor() : super(SingleSignOnService::class.java.simpleName)

    /**
     * The string argument is ignored; the worker thread name is fixed.
     */
    constructor(_s: String) : super("CompatSingleSignOnService")

    override fun onHandleIntent(intent: Intent?) {
        try {
            val proofOfIdentityPendingIntent =
                intent?.getParcelableExtra<PendingIntent>("proofOfIdentity")
            val ssoAction = intent?.getStringExtra("sso_action")

            // A missing proof throws first, then a missing action. A null checker from
            // resolveSignature also makes the inner let yield null, so it takes the same throw as
            // a missing action. All of these cases end in the catch below.
            proofOfIdentityPendingIntent?.let { pendingIntent ->
                ssoAction?.let { action ->
                    resolveSignature(pendingIntent)?.let {
                        // intent!! cannot fail here, because both extras were read from a non-null
                        // intent.
                        handleAction(it, action, intent!!)
                    }
                } ?: throw IllegalArgumentException("SSO Action could not be empty.")
            } ?: throw IllegalArgumentException("Proof of identify could not be empty.")
        } catch (exception: Exception) {
            // This also swallows the NameNotFoundException that getPackageInfo throws when the
            // creator package is not installed.
            Log2.error(this)
        }
    }

    @Suppress("LongMethod")
    fun resolveSignature(pendingIntent: PendingIntent): PackageSignatureChecker? {
        val creatorPackage = pendingIntent.intentSender.creatorPackage
        // GET_SIGNATURES loads the signing certificates that the returned checker will compare
        // against.
        val packageInfo = applicationContext.packageManager.getPackageInfo(
            creatorPackage,
            PackageManager.GET_SIGNATURES
        )
        val packageName = packageInfo.packageName
        val appVersion = AppsVersion(packageInfo.versionName)
        // Branches are tried top to bottom and the first match wins. If a version passes both the
        // AlgorithmLegacy and HashLegacy checks, the earlier AlgorithmLegacy branch is chosen with
        // HashType.SHA. Any package other than the two named ones returns null.
        return when {
            signatureValidator.isPackageOlderThan(
                "com.quanerex",
                packageName,
                SignatureMinimumVersion.AlgorithmLegacy.MERCADO_LIBRE.value,
                appVersion
            ) -> PackageSignatureChecker(
                packageName,
                HashType.SHA,
                listOf(AppSignature.AlgorithmLegacy.MERCADO_LIBRE.value)
            )
            signatureValidator.isPackageOlderThan(
                "com.mercadopago.wallet",
                packageName,
                SignatureMinimumVersion.AlgorithmLegacy.MERCADO_PAGO.value,
                appVersion
            ) -> PackageSignatureChecker(
                packageName,
                HashType.SHA,
                listOf(AppSignature.AlgorithmLegacy.MERCADO_PAGO.value)
            )
            signatureValidator.isPackageOlderThan(
                "com.quanerex",
                packageName,
                SignatureMinimumVersion.HashLegacy.MERCADO_LIBRE.value,
                appVersion
            ) -> PackageSignatureChecker(
                packageName,
                HashType.SHA_256,
                listOf(AppSignature.HashLegacy.MERCADO_LIBRE.value)
            )
            signatureValidator.isPackageOlderThan(
                "com.mercadopago.wallet",
                packageName,
                SignatureMinimumVersion.HashLegacy.MERCADO_PAGO.value,
                appVersion
            ) -> PackageSignatureChecker(
                packageName,
                HashType.SHA_256,
                listOf(AppSignature.HashLegacy.MERCADO_PAGO.value)
            )
            "com.quanerex" == packageName -> {
                // Reached only when no version check passed. Both the active and the legacy
                // SHA-256 signatures are listed.
                return PackageSignatureChecker(
                    packageName,
                    HashType.SHA_256,
                    listOf(
                        AppSignature.Active.MERCADO_LIBRE.value,
                        AppSignature.HashLegacy.MERCADO_LIBRE.value
                    )
                )
            }
            "com.mercadopago.wallet" == packageName -> {
                return PackageSignatureChecker(
                    packageName,
                    HashType.SHA_256,
                    listOf(
                        AppSignature.Active.MERCADO_PAGO.value,
                        AppSignature.HashLegacy.MERCADO_PAGO.value
                    )
                )
            }
            else -> null
        }
    }

    fun handleAction(
        packageSignatureChecker: PackageSignatureChecker,
        ssoAction: String,
        intent: Intent
    ) {
        val packageManager = applicationContext.packageManager
        val isSignatureValid = packageSignatureChecker.isSignatureValid(packageManager, false)

        // This login state is what both tracking calls record as accessToken.
        val accessToken = AuthenticationManager.getInstance().isLoggedIn()

        // Start and finish are tracked even when the signature is invalid; in that case nothing
        // runs between them.
        tracker.trackServiceHandled("start", ssoAction, isSignatureValid, accessToken)

        if (isSignatureValid) {
            // This app's own package, used to pick the access token envelope that belongs to it.
            val packageName = applicationContext.packageName
            when (ssoAction) {

                SingleSignOnAction.LOGIN.value -> {
                    // A secret key, if one is read from the intent, is saved before the session is
                    // handled.
                    androidx.work.KindViewTypeDelegate(1).readSecretKey(intent)?.let { secretKey ->
                        AuthenticationManager.getInstance().saveSecretKey(secretKey)
                    }
                    // A missing or non-Session extra leaves session null, so nothing is saved or
                    // posted. Otherwise its accessToken is overwritten: with envelopes for two
                    // packages, only the one whose applicationPackage equals this app's supplies
                    // the token. A null, empty or unmatched list sets it to null.
                    val session = (intent.getSerializableExtra("session") as? Session)
                        ?.also { receivedSession ->
                            val token = receivedSession.accessTokenEnvelopes
                                ?.takeIf { it.isNotEmpty() }
                                ?.firstOrNull {
                                    it.applicationPackage == packageName
                                }?.accessToken

                            receivedSession.accessToken = token
                        }

                    AuthenticationManager.getInstance().run {
                        Log2.debug(this)
                        session?.let {
                            // Saving comes before enrollment and the event post, so subscribers to
                            // SingleSignOnEvent find the session already stored.
                            saveSession(it)
                            enrollIfNeeded(it)
                            EventBus.getDefault().post(SingleSignOnEvent(it))
                        }
                    }
                }

                SingleSignOnAction.LOGOUT.value -> {
                    if (com.facebook.imagepipeline.nativecode.c.Y()) {
                        AuthenticationManager.getInstance().run {
                            Log2.debug(this)
                            logout()
                            EventBus.getDefault().post(com.facebook.common.memory.b())
                        }
                    }
                }

                else -> {
                    // save secret key
                    if (com.facebook.imagepipeline.nativecode.c.Y()) {
                        // Any other action value stores a secret key, read with delegate argument
                        // 0 rather than the 1 used for login.
                        androidx.work.KindViewTypeDelegate(0).readSecretKey(intent)?.run {
                            AuthenticationManager.getInstance().saveSecretKey(this)
                        }
                    }
                }
            }
        }

        tracker.trackServiceHandled("finish", ssoAction, isSignatureValid, accessToken)
    }
}

/*
 * Acts as an invisible relay activity that fetches a secret key from another trusted app. onCreate
 * picks the first whitelisted package other than this one, checks that it is installed and signed
 * with a known signature, then starts that package's SingleSignOnActivity for a result with no
 * transition. onActivityResult forwards any returned key through DataDispatcher on the
 * "auth_secret_key" topic under "auth_secret_bundle_key", which SingleSecretKeyManager reads. The
 * activity finishes on every path, whether or not a key arrives.
 */
package com.quanerex.android.authentication

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.authentication.signature.AppSignature
import com.quanerex.android.authentication.signature.HashType
import com.quanerex.android.authentication.signature.PackageSignatureChecker
import com.quanerex.android.authentication.signature.SignatureWhitelist
import com.quanerex.android.commons.data.dispatcher.DataDispatcher

class SingleSecretKeyActivity : AppCompatActivity() {

    fun findSsoPackage(): String {
        // first throws NoSuchElementException when every whitelisted package equals this app's
        // package.
        return SignatureWhitelist.TRUSTED_PACKAGES.first { it != packageName }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result, or an OK result without "secret_key" bytes, dispatches nothing; the
        // request code is not checked.
        if (Activity.RESULT_OK == resultCode) {
            val authSecretKey = data?.getByteArrayExtra("secret_key")
            if (authSecretKey != null) {
                Bundle().apply {
                    putByteArray("auth_secret_bundle_key", authSecretKey)
                    DataDispatcher.dispatch("auth_secret_key", this)
                }
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hiding the content view keeps this relay from showing anything while the other app is
        // launched.
        findViewById<View>(android.R.id.content)?.visibility = View.INVISIBLE
        var found = true
        try {
            val ssoPackage = findSsoPackage()
            // This call serves as an installation check; a missing package throws
            // NameNotFoundException and ends the activity through the catch below.
            packageManager.getPackageInfo(ssoPackage, PackageManager.GET_SIGNATURES)
            // A package signed by none of the trusted apps' signers ends this activity the same way.
            val trustedSignatures = AppSignature.Active.values().map { it.value } +
                AppSignature.HashLegacy.values().map { it.value } +
                AppSignature.AlgorithmLegacy.values().map { it.value }
            if (!PackageSignatureChecker(ssoPackage, HashType.SHA_256, trustedSignatures)
                    .isSignatureValid(packageManager, true)) {
                throw PackageManager.NameNotFoundException(ssoPackage)
            }
            // The target reuses this module's SingleSignOnActivity class name inside the other
            // package, so that app must declare an activity with the same fully qualified name;
            // otherwise ActivityNotFoundException finishes this one.
            val component = ComponentName(
                ssoPackage,
                SingleSignOnActivity::class.java.canonicalName
            )
            val intent = Intent().setComponent(component)
            @Suppress("DEPRECATION")
            startActivityForResult(intent, 0)
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        } catch (ignore: PackageManager.NameNotFoundException) {
            found = false
        } catch (ignore: ActivityNotFoundException) {
           found = false
        }
        if (!found) {
            finish()
        }
    }
}

package com.facebook.imagepipeline.nativecode

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.play.core.splitinstall.MergedBase
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.flows.AddressesFormFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import com.quanerex.android.errorhandler.v2.core.errorscreen.CustomErrorScreenComponent
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenConfig
import com.quanerex.android.errorhandler.v2.core.errorscreen.NetworkErrorScreenComponent
import com.quanerex.android.errorhandler.v2.core.errorscreen.ServerAndesFeedbackScreenErrorComponent
import com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext
import com.quanerex.android.flox.engine.Flox

/**
 * Merged class. As a base class it is the result of a
 * crypto operation: the mobile cryptography library's Success (the result) and Failure (the
 * CryptoError) extend it.
 * I shows an error screen of the error handler inside a container; H the network error screen (no
 * error context) or the server error screen (with one); L the addresses form flow a fragment embeds.
 */
open class CryptoResult {
    /** The result of a successful operation; null for a failure. */
    fun getOrNull(): Any? =
        (this as? com.quanerex.android.mobile_cryptography.core.domain.results.Success)?.result

    companion object {
        /**
         * The email validation screen that waits for its magic-link code (attached by the page's
         * attach_code_listener action, read once the code arrives), held weakly.
         */
        @JvmField
        var awaitingCodeScreen: java.lang.ref.WeakReference<*>? = null

        /**
         * Adds to [container] the error screen of [config], whose code comes from
         * [errorCodeContext]; the error is reported once the screen is built.
         */
        @JvmStatic
        fun addErrorScreen(container: ViewGroup, config: ErrorScreenConfig, errorCodeContext: ErrorCodeContext) {
            container.addView(MergedBase.errorScreenView(container.context, CustomErrorScreenComponent(container.context, config, errorCodeContext)))
        }

        /**
         * Replaces the content of [container] with the error screen of a failed request: the network error screen when
         * there is no [errorCodeContext], else the server error screen with its code. [retryListener]
         * is the screen's retry button; without one the screen has none. A null container shows nothing.
         */
        @JvmStatic
        fun showRequestErrorScreen(container: ViewGroup?, retryListener: android.view.View.OnClickListener?, errorCodeContext: ErrorCodeContext?) {
            if (container == null) {
                return
            }
            val context = container.context
            container.removeAllViews()
            val component = if (errorCodeContext == null) {
                NetworkErrorScreenComponent(context, retryListener)
            } else {
                ServerAndesFeedbackScreenErrorComponent(context, errorCodeContext, retryListener)
            }
            container.addView(MergedBase.errorScreenView(context, component))
        }

        /**
         * Starts a new addresses form flow of [configuration] shown by [fragment], in the
         * fragment's activity; the embedded form sends no tracking of its own.
         */
        @JvmStatic
        fun startAddressesFormFlow(fragment: Fragment, configuration: AddressesFloxFlow.Configuration): Flox =
            AddressesFormFlow.startNewFlow(
                fragment.requireActivity() as AppCompatActivity,
                fragment as AddressesFloxViewContract,
                configuration,
                null
            )
    }
}

/*
 * Handles a failed start request of the current flow and does nothing when no flow is current. It
 * sets the shared error flag, tells offline from server failure by the network state of the flow's
 * context, and offers the code to the client listener first. If the listener is missing or returns
 * false, it builds an error screen in a new FrameLayout. That screen shows network or server texts
 * and carries every init argument for a retry. It then clears the addresses fragment and shows the
 * screen as an overlay.
 */
package com.quanerex.android.addresses.core.presentation.flows

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.splitinstall.MergedBase
import com.tortadex.driver.R
import com.tortadex.driver.step.scanner.util.QRTracker
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormActivity
import com.quanerex.android.addresses.core.presentation.widgets.extensions.isConnectedToNetwork
import com.quanerex.android.errorhandler.v2.ErrorHandlerV2ScreenComponent
import com.quanerex.android.errorhandler.v2.UIErrorHandler
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref

/**
 * Holds every init argument so the error screen's params can restart the flow with the same
 * inputs. tracking is non-null here because init substitutes a default.
 */
internal class InitOnErrorAction(
    private val hasError: Ref.BooleanRef,
    private val onErrorListener: AddressesFloxFlow.OnErrorListener?,
    private val view: AddressesFloxViewContract,
    private val startPath: String,
    private val activity: AppCompatActivity,
    private val configuration: AddressesFloxFlow.Configuration,
    private val tracking: AddressesFloxFlow.Tracking,
    private val extraHeaders: List<FloxRequestParameter>,
    private val extraQueryParams: List<FloxRequestParameter>,
    private val loadingCustomization: AddressesFormActivity.FirstLoadingCustomization?
) : () -> Unit {
    override fun invoke() {
        AddressesFloxFlow.currentFlow?.let { flox ->
            hasError.element = true
            // For example, in airplane mode the listener gets null and the network texts are
            // shown.
            val isConnected = flox.currentContext!!.isConnectedToNetwork()
            // A null code stands for a network error
            val errorCode = if (isConnected) HttpURLConnection.HTTP_INTERNAL_ERROR else null
            // A listener that returns true claims the error, and nothing more happens here. A
            // missing listener counts as false.
            if (!(onErrorListener?.onError(errorCode) ?: false)) {
                val backScreen =
                    FrameLayout(flox.currentContext)
                val errorHandlerV2Params = AddressesFloxFlowParams(
                    startPath,
                    activity,
                    view,
                    configuration,
                    tracking,
                    extraHeaders,
                    extraQueryParams,
                    onErrorListener,
                    loadingCustomization
                )
                val title: String?
                val description: String?
                if (errorCode == null) {
                    title = backScreen.context.getString(R.string.error_handler_core_network_title)
                    description =
                        backScreen.context.getString(R.string.error_handler_core_network_subtitle)
                } else {
                    title = backScreen.context.getString(R.string.error_handler_core_server_title)
                    description =
                        backScreen.context.getString(R.string.error_handler_core_server_subtitle)
                }
                val screenText = QRTracker(title, description)
                // The type follows the same split: null gives NETWORKING, and 500 gives SERVER
                // because the title was just set to the server title.
                val errorType = when {
                    errorCode == null -> UIErrorHandler.ErrorType.NETWORKING
                    title == backScreen.context.getString(R.string.error_handler_core_server_title) -> {
                        UIErrorHandler.ErrorType.SERVER
                    }
                    else -> UIErrorHandler.ErrorType.CUSTOM
                }
                backScreen.addView(
                    MergedBase.errorScreenView(
                        backScreen.context,
                        ErrorHandlerV2ScreenComponent(
                            errorType,
                            backScreen,
                            screenText,
                            errorHandlerV2Params
                        )
                    )
                )
                // The addresses fragment is cleared before the overlay with the error screen is
                // shown.
                view.clearAddressesFragment()
                view.showOverlay(backScreen)
            }
        }
    }

}

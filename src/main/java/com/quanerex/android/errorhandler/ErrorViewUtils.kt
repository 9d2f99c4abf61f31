/*
 * Builds error UI and tracks it. In buildErrorState and addErrorView, a null status code picks the
 * network title, subtitle and image, and a non-null code picks the server ones. trackError is the
 * shared tracking step: it sends an event only when a remote flag read through GateKeeper is on.
 * showErrorSnackbar calls it directly for most messages.
 */
package com.quanerex.android.errorhandler

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.navigation.j
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.splitinstall.MergedBase
import com.tortadex.driver.R
import com.tortadex.driver.step.scanner.util.QRTracker
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.errorhandler.utils.ErrorVisualType
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.ui.widgets.MeliSnackbar

object ErrorViewUtils {

  @JvmStatic
  fun buildErrorState(context: Context, statusCode: Int?): j {
    // Any non-null code, whatever its value (404, 500, even 200), selects the server texts; only
    // null selects network.
    val titleMessage = if (statusCode == null) {
      R.string.ui_components_errorhandler_network_title
    } else {
      R.string.ui_components_errorhandler_server_title
    }
    val subtitleMessage = if (statusCode == null) {
      R.string.ui_components_errorhandler_network_subtitle
    } else {
      R.string.ui_components_errorhandler_server_subtitle
    }
    val errorImage = if (statusCode == null) {
      R.drawable.ui_components_errorhandler_view_network
    } else {
      R.drawable.ui_components_errorhandler_view_server
    }


    // The title and subtitle are read back as b and c_2.
    val error = j(context.getString(titleMessage), context.getString(subtitleMessage))
    error.a = errorImage
    error.d = context.getString(R.string.ui_components_errorhandler_button_label)
    return error
  }

  @JvmStatic
  fun trackError(type: ErrorVisualType, context: Context) {
    var isTrackEnabled = false
    // Without KeepniteFlags.config, GateKeeper is never initialised here and tracking stays
    // disabled.
    if (KeepniteFlags.config != null) {
      if (GateKeeper.instance == null) {
        // GateKeeper is initialised lazily on first use; the throw below fires only if init still
        // leaves the instance null.
        GateKeeper.init(context)
      }
      val gateKeeper = GateKeeper.instance
          ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
      // The flag is read with false as its default value.
      isTrackEnabled = gateKeeper.get("is_error_ux_code_track_enabled", false)
    }
    if (isTrackEnabled) {
      MelidataCore.newEventTrack("/error/generic")
          .withData("team", "GNC")
          .withData("id", "0000000")
          .withData("visual_type", type.toString())
          .send()
    }
  }

  @JvmStatic
  fun showErrorSnackbar(activity: Activity, message: Int): ErrorSnackbar {
    // Attaching to android.R.id.content makes the snackbar span the whole activity content area.
    val view: View = activity.findViewById(android.R.id.content)
    val msg = view.context.resources.getString(message)
    // The network-error snackbar is not tracked; every other message is. Strings are compared
    // after resolving, so a different resource with identical text is also skipped.
    if (!view.resources.getString(R.string.ui_components_errorhandler_snackbar_network_error)
        .equals(msg)
    ) {
      trackError(ErrorVisualType.VISUAL_TYPE_SNACKBAR, view.context)
    }

    val snackbar = ErrorSnackbar(Snackbar.make(view, msg, Snackbar.LENGTH_LONG), MeliSnackbar.Type.ERROR.ordinal)
    snackbar.show()
    return snackbar
  }

  @JvmStatic
  fun addErrorView(statusCode: Int?, parentView: ViewGroup,
      listener: ErrorScreenListener?) {
    val title: String
    val subtitle: String
    with(parentView.context) {
      title = if (statusCode == null) {
        getString(R.string.ui_components_errorhandler_network_title)
      } else {
        getString(R.string.ui_components_errorhandler_server_title)
      }
      subtitle = if (statusCode == null) {
        getString(R.string.ui_components_errorhandler_network_subtitle)
      } else {
        getString(R.string.ui_components_errorhandler_server_subtitle)
      }
    }
    val screenText = QRTracker(title, subtitle)
    // SERVER is the default; a null statusCode switches to NETWORKING.
    var errorType = UIErrorHandler.ErrorType.SERVER
    if (statusCode == null) {
      errorType = UIErrorHandler.ErrorType.NETWORKING
    } else {
      if (!title.equals(parentView.context.getString(R.string.ui_components_errorhandler_server_title))) {
        errorType = UIErrorHandler.ErrorType.CUSTOM
      }
    }

    // addView appends, so each call stacks another error view on parentView.
    parentView.addView(
        MergedBase.errorScreenView(parentView.context,
            ErrorScreenComponent(errorType, parentView, screenText, listener)))
  }
}

/*
 * Sends an "/error/generic" tracking event for a screen error, choosing the path by the integer
 * kind. Kind 0 treats the target as an ErrorScreenComponent and delegates to
 * ErrorViewUtils.trackError. Any other kind treats the target as an ErrorHandlerV2ScreenComponent
 * and builds the same gated event inline. Both paths skip networking errors, and invoke always
 * returns null.
 */
package com.quanerex.android.errorhandler

import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.errorhandler.utils.ErrorVisualType
import com.quanerex.android.errorhandler.v2.ErrorHandlerV2ScreenComponent
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import kotlin.jvm.functions.Function0

class ErrorTrackingAction(private val target: Any, private val kind: Int) : Function0<Any?> {
  override fun invoke(): Any? {
    // A target whose runtime type does not match kind makes the cast throw ClassCastException.
    when (kind) {
      0 -> {
       with(target as ErrorScreenComponent) {
          if (this.errorType != UIErrorHandler.ErrorType.NETWORKING) {
            ErrorViewUtils.trackError(ErrorVisualType.VISUAL_TYPE_SCREEN, parentView.context)
          }
        }
      }
      else -> {
        with(target as ErrorHandlerV2ScreenComponent) {
          if (this.errorType != com.quanerex.android.errorhandler.v2.UIErrorHandler.ErrorType.NETWORKING) {
               val context = parentView.context
            var isTrackEnabled = false
            // GateKeeper is touched only when remote config is present; otherwise isTrackEnabled
            // stays false and nothing is sent.
            if (KeepniteFlags.config != null) {
              if (GateKeeper.instance == null) {
                GateKeeper.init(context)
              }
              val gateKeeper = GateKeeper.instance
                  ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
              isTrackEnabled = gateKeeper.get("is_error_ux_code_track_enabled", false)
            }
            if (isTrackEnabled) {
              MelidataCore.newEventTrack("/error/generic")
                  .withData("team", "GNC")
                  .withData("id", "0000000")
                  .withData("visual_type",
                      com.quanerex.android.errorhandler.v2.utils.ErrorVisualType.VISUAL_TYPE_SCREEN.toString())
                  .send()
            }
          }
        }
      }
    }
    return null
  }
}

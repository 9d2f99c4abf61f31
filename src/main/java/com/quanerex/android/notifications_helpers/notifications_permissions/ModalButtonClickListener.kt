/*
 * Reacts to a tap on a notification-permission modal button: action 0 means accept and any other
 * value means deny. The accept path branches on the feature check and on the builder's state. Both
 * paths report the answer to the tracker, together with the builder's state.
 */
package com.quanerex.android.notifications_helpers.notifications_permissions

import android.os.Build
import android.view.View
import com.google.firebase.ml.modeldownloader.internal.MergedKycValidator
import com.quanerex.android.andesui.modal.common.ModalInterface
import com.tortadex.android.charlie_toolkit.extension.openAppSettings
import com.quanerex.android.notifications_helpers.typed_modal.models.TypedModalParams

class ModalButtonClickListener(
    val viewBuilder: ModalViewBuilder,
    val modalInterface: ModalInterface,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The builder is passed where a Context and a ComponentActivity are expected, so it must
        // be an activity. permissionManager, state and modal come from it.
        viewBuilder.apply {
            when (action) {
                0 -> {
                    if (permissionManager.isPermissionFeatureEnabled(viewBuilder)) {
                        permissionManager.showForcedPermissionModal(viewBuilder)
                    } else {
                        when (state) {
                            "recover" -> {
                                openAppSettings()
                                modalInterface.dismiss()
                            }
                            else -> {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    // The modal is handed over so that the launcher callback can
                                    // dismiss it. Below Android 13 nothing is requested and the
                                    // modal stays open.
                                    modal?.let { permissionManager.requestPermission((it as TypedModalParams).modalContext, modalInterface) }
                                }
                            }
                        }
                    }
                    modal?.let { MergedKycValidator.permissionsTracker.trackAnswer("modal", (it as TypedModalParams).modalContext, "accept", state) }
                }
                else -> {
                    modal?.let { MergedKycValidator.permissionsTracker.trackAnswer("modal", (it as TypedModalParams).modalContext, "deny", state) }
                    modalInterface.dismiss()
                }
            }
        }
    }
}

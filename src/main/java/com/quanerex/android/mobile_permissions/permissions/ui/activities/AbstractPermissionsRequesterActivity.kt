/*
 * Base activity for permission-request screens. On creation it sets the subclass's view and reads
 * from the launching intent the permissions to check, the already granted ones and optional
 * explanatory or forced modal data. requestPermissions flattens the permissions to check into
 * Android permission strings and launches the system multiple-permissions request. The result goes
 * to the callback registered at construction. buildPermissionsMap merges both lists into a result
 * map.
 */
package com.quanerex.android.mobile_permissions.permissions.ui.activities

import androidx.activity.result.ActivityResultCallback
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import com.tortadex.android.components.ui.component.SwitchingCallback
import com.quanerex.android.andesui.modal.common.d
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.mobile_permissions.permissions.PermissionsBase
import com.quanerex.android.mobile_permissions.permissions.models.ExplanatoryModal
import com.quanerex.android.mobile_permissions.permissions.models.ForcedModal
import com.quanerex.android.mobile_permissions.permissions.utils.MelidataTrackerHelper

abstract class AbstractPermissionsRequesterActivity : AbstractActivity() {

    abstract fun createView(): View?
    var modalInterface: d? = null
    @Suppress("UNCHECKED_CAST")
    val permissionsLauncher = registerForActivityResult(RequestMultiplePermissions(),
        SwitchingCallback(this, 6) as ActivityResultCallback<Map<String, Boolean>>)
    var permissionsToCheck = emptyArray<PermissionsBase>()
    var permissionsGranted = emptyArray<PermissionsBase>()
    val melidataTrackerHelper = MelidataTrackerHelper

    var explanatoryModal: ExplanatoryModal? = null
    var forcedModal: ForcedModal? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView()?.let { setContentView(it) }
        // Missing extras leave empty arrays rather than null.
        permissionsToCheck = getPermissionsExtra("EXTRA_PERMISSIONS_TO_CHECK")
        permissionsGranted = getPermissionsExtra("EXTRA_PERMISSIONS_GRANTED")
        explanatoryModal = intent.getParcelableExtra("EXTRA_MODAL_EXPLANATORY")
        forcedModal = intent.getParcelableExtra("EXTRA_MODAL_FORCED")
    }

    fun getPermissionsExtra(type: String): Array<PermissionsBase> {
        // Elements that are not PermissionsBase are dropped instead of failing the cast.
        return intent.getParcelableArrayExtra(type)?.mapNotNull { it as? PermissionsBase }?.toTypedArray()
            ?: emptyArray()
    }

    fun buildPermissionsMap(): Map<PermissionsBase, Boolean?> {
        val permissionsWithRejectedState = permissionsToCheck.associate { it to false }
        // With map addition, later pairs win, so a permission in both lists ends up true. For
        // example, toCheck [A, B] and granted [B] give A=false and B=true.
        return permissionsWithRejectedState + permissionsGranted.associateWith { true }
    }

    fun requestPermissions(modalInterface: d?) {
        // A null argument keeps the interface stored earlier instead of clearing it.
        modalInterface?.let { this.modalInterface = it }
        // Strings are concatenated without removing duplicates, so two entries sharing a
        // permission put it in the array twice.
        permissionsLauncher.launch(permissionsToCheck.flatMap { it.requiredPermissions.toList() }.toTypedArray())
    }
}

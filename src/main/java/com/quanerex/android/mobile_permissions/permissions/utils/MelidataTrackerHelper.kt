/*
 * Sends analytics tracks for permission request flows. Each public method builds a data map with
 * buildData, and sendTrack joins a fixed prefix, the path and an optional action into the track
 * path, attaches the map and sends the track. The caller's lambda decides whether an event track
 * or a view track is made.
 */
package com.quanerex.android.mobile_permissions.permissions.utils

import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.mobile_permissions.permissions.PermissionsBase

/**
 * Melidata tracker helper, sends the tracks of the permission request flows.
 */
object MelidataTrackerHelper {

    enum class Flow(internal val flow: String) {
        MODAL_EXPLANATORY ("modal_explanatory")
    }

    private enum class ActionPermissionResult(override val action: String) : TrackingAction {
        ACCEPT("/accept"),
        DENY("/deny")
    }

    enum class ActionModal(override val action: String) : TrackingAction{
        GO("/go"),
        ABORT("/abort")
    }

    enum class SpecificPath(internal val path: String) {
        NATIVE("/modal_native"),
        MODAL_EXPLANATORY("/modal_explanatory"),
        MODAL_SETTINGS("/modal_settings"),
        SETTINGS("/settings")
    }

    /**
     * Permissions are recorded by class simple name, and the flow key is added only when a flow is
     * given. For example, one permission with a null flow gives a map with just the permissions
     * and screen keys.
     */
    fun buildData(permissions: Array<PermissionsBase>,
                  screen: String, flow: Flow?): MutableMap<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("permissions", permissions.map { it.javaClass.simpleName }.toTypedArray())
            put("screen", screen)
            flow?.let {
                put("flow", flow.flow)
            }
        }
    }

    private fun sendTrack(
        path: SpecificPath,
        map: MutableMap<String, Any>,
        action: TrackingAction?,
        function: (path: String) -> TrackBuilder) {

        // With SETTINGS and GO this gives "/permissions/mobile/settings/go"; with a null action it
        // gives "/permissions/mobile/settings".
        val fullPath = "/permissions/mobile${path.path}${action?.action ?: ""}"
        val track = function(fullPath)
        track.withData(map)
        track.send()
    }

    fun trackMelidataEvent(specificPath: SpecificPath, action: ActionModal,
                           permissions: Array<PermissionsBase>, flow: Flow?) {
        // The screen value sent here is the literal "screen", not a name supplied by the caller.
        sendTrack(specificPath, buildData(permissions,"screen", flow), action) { path ->
            MelidataCore.newEventTrack(path) }
    }


    fun trackMelidataPermissionResultEvent(specificPath: SpecificPath,
                                           permissionResults: Map<PermissionsBase, Boolean>,
                                           screen: String,
                                           extra: String,
                                           flow: Flow?) {

        // One event is sent for each map entry, and each carries a single-permission array, so an
        // empty map sends nothing.
        permissionResults.forEach { (permission, status) ->
            sendTrack(specificPath, buildData(arrayOf(permission), screen, flow),
                if (status) ActionPermissionResult.ACCEPT else ActionPermissionResult.DENY) { path ->
                MelidataCore.newEventTrack(path) }
        }
    }


    fun trackMelidataView(specificPath: SpecificPath, permissions: Array<PermissionsBase>,
                          flow: Flow?) {
        sendTrack(specificPath, buildData(permissions,"screen", flow), null) {
            path -> MelidataCore.newViewTrack(path) }
    }

}

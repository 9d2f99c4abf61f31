/*
 * Runs the download_image page action: it turns the request arguments into a RequestActionData,
 * finds which storage permissions are still missing, and either hands the data to
 * DownloadActionHandler.checkPermissions when none are missing or asks the activity for them. On
 * Android Q and later the write permission is dropped from the list before the check, so the
 * handler is called directly.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions.handler.DownloadActionHandler
import com.quanerex.android.mlwebkit.pagenativeactions.api.PermissionsNativeApi
import com.quanerex.android.mlwebkit.pagenativeactions.model.RequestActionData
import com.quanerex.android.mlwebkit.pagenativeactions.security.PermissionsCallback

class DownloadImageAction : PageNativeAction<PageActionContext> {
    override val action = "download_image"
    override val category = ActionFlags.FLAG_TWO

    override suspend fun execute(
        request: NativeActionRequest,
        actionContext: PageActionContext
    ): JsResult {

        val args = RequestActionArgs(request.args)
        val data = RequestActionData()
            .withMethod(args.method)
            .withParams(args.params as List<Map<String, String>>?)
            .withPath(args.path)
        val handler: PermissionsCallback = DownloadActionHandler()
        val permissionApi: PermissionsNativeApi? = actionContext.pageManager
        // Starts with WRITE_EXTERNAL_STORAGE only; on API 29 and above the filter removes it and
        // leaves an empty list.
        val permissions: MutableList<String> = mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions.removeIf(ExternalStoragePermissionFilter.storagePermissionFilter)
        }
        return if (permissionApi == null) {
            JsResult.error("Permissions API cannot be null.")
        } else {
            // Keeps only permissions not yet granted; permissionApi.context must be non-null here,
            // since the !! throws otherwise.
            val needPermissions = permissions.filter {
                ContextCompat.checkSelfPermission(permissionApi.context!!, it) != PackageManager.PERMISSION_GRANTED
            }
            if (needPermissions.isEmpty()) {
                handler.checkPermissions(permissionApi.context!!, data) as JsResult
            } else {
                // Checked before requireActivity, which throws when the fragment has no activity.
                if (permissionApi.fragment?.activity == null)
                    return JsResult.error("Null activity")

                // The missing permissions go out with request code 122, and success is returned at
                // once without calling the handler in this run.
                ActivityCompat.requestPermissions(permissionApi.fragment!!.requireActivity(), needPermissions.toTypedArray(), 122)
                JsResult.success()
            }
        }
    }
}

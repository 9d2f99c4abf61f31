/*
 * Bundles many framework and library callbacks into one class that wraps a single target and an
 * integer kind. Every callback casts target to the type it expects, so a target of another type
 * throws ClassCastException. onActivityResult, updateText, execute and onComplete also branch on
 * kind, and their last branch takes every kind not listed. The longest path is the permission
 * result for kind 6: it turns raw grant results into per-permission outcomes and tracks them. It
 * then either finishes the requesting activity with a PERMISSIONS_RESULT event or hands the denied
 * permissions to a forced modal activity.
 */
package com.tortadex.android.components.ui.component

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ml.modeldownloader.internal.MergedKycValidator
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.driver.model.DriverGeofence
import com.tortadex.driver.util.RemoteConfigHelper
import com.tortadex.driver.view.components.map.MapComponentLayout
import com.tortadex.driver.view.components.signatureinput.SignatureBehavior
import com.tortadex.scan.mvvm.ScannerFragment
import com.quanerex.android.commons.data.dispatcher.EventDispatcher
import com.quanerex.android.mlwebkit.landing.helper.CustomTabsServiceConnection
import com.quanerex.android.mlwebkit.landing.helper.LandingCustomTabs
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.PermissionsBase
import com.quanerex.android.mobile_permissions.permissions.ui.activities.AbstractPermissionsRequesterActivity
import com.quanerex.android.mobile_permissions.permissions.ui.activities.ForcedModalPermissionsRequesterActivity
import com.quanerex.android.mobile_permissions.permissions.utils.MelidataTrackerHelper
import com.quanerex.android.notifications_helpers.notifications_permissions.PermissionManager
import com.quanerex.android.remedy.challenges.multiple_options.MultipleOptionsFragment
import com.quanerex.android.remedy.challenges.multiple_options.MultipleOptionsViewModel
import com.quanerex.android.remedy.adapters.ListItemAdapter
import com.quanerex.android.remedy.core.dialogs.RemedyDialog
import com.quanerex.android.remedy.core.dialogs.RemedyDialogListener
import com.quanerex.android.remedy.unified_onboarding.challenges.options.OUOptionsFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OUOptionsChallenge
import com.quanerex.android.remedy.unified_onboarding.challenges.review.OUReviewViewModel
import com.quanerex.android.remedy.unified_onboarding.challenges.review.ReviewActionListener
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseViewModel
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.OUMiddleBaseFragment
import com.quanerex.android.remedy.unified_onboarding.core.SearchLoadingIndicator
import com.quanerex.android.remedy.unified_onboarding.dtos.Option
import com.quanerex.android.remedy.unified_onboarding.dtos.PlaceDetail
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchDialogFragment
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionTrackListener
import com.quanerex.android.remedy.unified_onboarding.widgets.option_widget.OptionActionListener
import com.quanerex.android.remedy.unified_onboarding.widgets.review_widget.ReviewAdapter
import com.quanerex.android.remedy.unified_onboarding.widgets.review_widget.ReviewContract
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.utils.ExecutableTask
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.Objects

// Shared callback; kind selects which of the callbacks this instance stands for.
class SwitchingCallback(
    val target: Any,
    val kind: Int
) : GoogleMap.OnMapClickListener, GoogleMap.OnMapLoadedCallback, SignatureBehavior,
    ActivityResultCallback<Any?>, ExecutableTask, RemedyDialogListener, OptionActionListener,
    ActionTrackListener, ReviewContract, OnCompleteListener<Any?>, SearchLoadingIndicator.OnItemClickListener {

    /**
     * Kind 3 receives a single camera grant, kind 6 receives a map from Android permission strings
     * to grants, and any other kind receives a single grant for a PermissionManager.
     */
    override fun onActivityResult(o: Any?) {
        when (kind) {
            3 -> {
                val scannerFragment = target as ScannerFragment
                val isGranted = o as Boolean

                // A granted camera permission needs no action here.
                if (!isGranted) {
                    val showRationale =
                        androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(scannerFragment.requireActivity(), Manifest.permission.CAMERA)
                    // After a denial, having no rationale to show means the system will not ask
                    // again, so the view model is told the denial is permanent. Otherwise the
                    // camera request is simply launched again.
                    if (!showRationale) {
                        scannerFragment.viewModel.onCommand("ALWAYS_DENY_PERMISSION", null)
                    } else {
                        scannerFragment.permissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
            }
            6 -> {
                val permissionLauncher = target as AbstractPermissionsRequesterActivity
                val map = o as Map<String, Boolean>
                val perms = permissionLauncher.permissionsToCheck
                // A checked permission counts as granted when every required Android permission
                // string that appears in the result is true, or when none of them appear. For
                // example, requirements A and B with results A=true and B=false give false.
                val responseGenerated = perms.associateWithTo(LinkedHashMap<PermissionsBase, Boolean>()) { permission ->
                    val requiredPermissions = permission.requiredPermissions
                    map.filterKeys { it in requiredPermissions }
                        .let { it.isEmpty() || it.all { granted -> granted.value } }
                }

                permissionLauncher.melidataTrackerHelper
                    .trackMelidataPermissionResultEvent(
                        MelidataTrackerHelper.SpecificPath.NATIVE,
                        responseGenerated,
                        "screen",
                        "team",
                        if (permissionLauncher.modalInterface != null) MelidataTrackerHelper.Flow.MODAL_EXPLANATORY else null
                    )

                // Permissions that were already granted before this request are added as true,
                // overwriting any entry computed above.
                responseGenerated.putAll(permissionLauncher.permissionsGranted.associate { it to true })
                // Computed from the full map before the location pruning below, and sent as the
                // payload of both PERMISSIONS_RESULT dispatches.
                val permissionsGranted = com.facebook.imagepipeline.systrace.a.r(responseGenerated)
                val remaining = responseGenerated.toMutableMap()
                // With one location permission granted, a denied sibling location permission does not block completion
                if (remaining.containsKey(Permission.AccessCoarseLocation)
                    && remaining.containsKey(Permission.AccessFineLocation)
                ) {
                    // For example, coarse=true and fine=false drops fine from remaining, so the
                    // request counts as solved if nothing else is denied. When both are false,
                    // nothing is dropped.
                    listOf<PermissionsBase>(Permission.AccessCoarseLocation, Permission.AccessFineLocation).apply {
                        if (this.any { responseGenerated[it] == true }) {
                            remaining
                                .filter { (permission, granted) -> this.contains(permission) && !granted }
                                .also { remaining.keys.removeAll(it.keys) }
                        }
                    }
                }
                // An empty remaining map, as when no permissions were checked, also counts as
                // solved.
                val areAllSolved =
                    remaining.isEmpty() || remaining.values.all { it }
                if (areAllSolved) {
                    EventDispatcher.dispatch("PERMISSIONS_RESULT", permissionsGranted)
                    permissionLauncher.finish()
                } else {
                    permissionLauncher.forcedModal?.also { forcedModal ->
                        with(permissionLauncher) {
                            // Both arrays are built from responseGenerated rather than remaining,
                            // so a location permission exempted above still appears among the
                            // required ones.
                            val permissionRequired = responseGenerated
                                .filter { !it.value }.keys.toTypedArray()
                            val permissionGranted = responseGenerated
                                .filter { it.value }.keys.toTypedArray()
                            val forcedModalIntent =
                                Intent(this, ForcedModalPermissionsRequesterActivity::class.java).apply {
                                    putExtra(
                                        "EXTRA_MODAL_FORCED",
                                        forcedModal
                                    )
                                    putExtra(
                                        "EXTRA_PERMISSIONS_GRANTED",
                                        permissionGranted
                                    )
                                    putExtra(
                                        "EXTRA_PERMISSIONS_TO_CHECK",
                                        permissionRequired
                                    )
                                    putExtra(
                                        "EXTRA_HAS_FLOW",
                                        modalInterface != null
                                    )
                                }
                            // The forced modal activity receives the modal, both permission
                            // arrays, and whether an explanatory modal flow exists. The requester
                            // finishes right after starting it.
                            startActivity(forcedModalIntent)
                            finish()
                        }
                    } ?: run {
                        // Without a forced modal, a request with denied permissions ends the same
                        // way as a solved one.
                        EventDispatcher.dispatch("PERMISSIONS_RESULT", permissionsGranted)
                        permissionLauncher.finish()
                    }

                }
            }
            else -> {
                val permissionManager = target as PermissionManager
                val isGranted = o as Boolean
                // The grant is tracked as accept or deny, and the explanatory modal is dismissed
                // afterwards if one is present.
                val validatedPermissionState = if (isGranted) "accept" else "deny"
                MergedKycValidator.permissionsTracker.trackAnswer("native", permissionManager.flowName, validatedPermissionState, "")
                permissionManager.modalInterface?.dismiss()
            }
        }
    }

    override fun onAction(dialog: RemedyDialog) {
        // The dialog is dismissed before the challenge bodies are built and pushed to the main
        // view model as the value list. This method ignores kind.
        dialog.dismiss()
        (target as MultipleOptionsFragment).run {
            val challengeViewModel = challengeViewModel
            val challengeOptions = challengeViewModel.buildChallengeBodies()
            mainViewModel.setValueList(challengeOptions)
        }
    }

    override fun onAction() {
        val optionTarget = target as OUOptionsFragment
        // The current challenge must be an OUOptionsChallenge, or the cast throws; its validations
        // are run by the fragment's view model.
        with(optionTarget) { viewModel.run { validate((currentChallenge as OUOptionsChallenge).validations) } }
    }

    override fun onMapClick(point: LatLng) {
        val target = target as StaticMapComponentLayout
        with(target) {
            // Taps do nothing unless a click event is set, and the tapped point itself is ignored.
            // The id must be non-null, or the !! throws.
            clickEvent?.also {
                triggerListener?.trigger(EventTrigger(id!!, clickEvent!!, null))
            }
        }
    }

    override fun onMapLoaded() {
        val target = target as MapComponentLayout
        with(target) {
            val position = LatLng(latitude, longitude)
            val options = MarkerOptions().position(position)
            // Clearing first keeps repeated loads from stacking markers. The marker is skipped
            // while an accuracy warning is set, but the camera still centres on the position at
            // zoom 16 before the map view is shown.
            googleMap.clear()
            if (accuracyWarning == null) googleMap.addMarker(options)
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f))
            mapView.visibility = View.VISIBLE
        }
    }

    /**
     * Kind 13: a tap on a row of the search dialog's results picks the option shown there. A local
     * search selects it and closes the dialog; a remote (places) search first sends the place, whose
     * details then select it and close the dialog.
     */
    override fun onItemClick(view: View, position: Int) {
        val dialog = target as SearchDialogFragment
        val option = (dialog.resultsList.adapter as ListItemAdapter).items[position] as Option
        // The option is stored before branching, so both local and remote searches keep the chosen
        // option on the view model.
        dialog.viewModel.selectedOption = option
        if (dialog.viewModel.model.remoteSearch) {
            dialog.viewModel.placeSelected.setValue(PlaceDetail(option.id, null, null))
        } else {
            dialog.viewModel.optionSelected.setValue(option)
            dialog.viewModel.dismiss.setValue(true)
        }
    }

    override fun trackEvent(payload: TrackingPayload) {
        val target = target as OUMiddleBaseFragment<*>
        // Forwards the payload unchanged to the fragment's view model.
        with(target) { viewModel.track(payload) }
    }

    fun updateText(text: String) {
        when (kind) {
            // Kind 11 forwards the text to the adapter's listener; if that listener is null, the
            // text is dropped.
            11 -> {
                (target as ReviewAdapter).listener?.updateText(text)
            }
            else -> {
                // Any other kind treats target as a nullable ReviewActionListener, so a null
                // target makes this call a no-op. Otherwise, the review view model posts the
                // message built from challenge_review and the text to messageLiveData.
                val target = target as ReviewActionListener?
                with(target) {
                    this?.run {
                        (fragment.viewModel as OUReviewViewModel).run {
                            val message =
                                modelHelper.g(
                                    "challenge_review",
                                    text
                                )
                            messageLiveData.setValue(message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 4 binds the custom tabs service. Every other kind answers the ResultCallback target
     * with a null result and a fixed error message.
     */
    override fun execute() {
        when (kind) {
            4 -> {
                val target = target as LandingCustomTabs
                with(target) {
                    // The holder is filled in before binding, so connection callbacks arriving
                    // during binding can reach it.
                    connectionHolder!!.b = WeakReference(androidx.room.CustomTabsWarmupFunction(this, 1))
                    // The connection is built from the holder and then stored back on it.
                    val customTabsServiceConnection = CustomTabsServiceConnection(connectionHolder)
                    connectionHolder!!.c = customTabsServiceConnection
                    // Binds only Chrome's custom tabs service (auto-created, priority waived); the
                    // library hands the connection the application context its client needs.
                    useCustomTabs = androidx.browser.customtabs.CustomTabsClient.bindCustomTabsService(
                        context,
                        "com.android.chrome",
                        customTabsServiceConnection
                    )
                }
            }
            else -> (target as ResultCallback).respond(null, "The value receive is empty string or null.")
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                val target = target as List<DriverGeofence>

                if (!task.isSuccessful) {
                    target.forEach {
                        Objects.requireNonNull(it)
                    }
                }
            }
            else -> {
                val target = target as RemoteConfigHelper
                // isComplete is also true for failed and cancelled tasks, so activation is
                // attempted after any finished task, not only a successful one.
                with(target) { if (task.isComplete) remoteConfig.activate() }
            }
        }
    }
}

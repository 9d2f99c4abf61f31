/*
 * Holds a flow's steps back until camera, fine location and, from Android Q on, background
 * location are granted. showStep stores the step and either requests the missing permissions or
 * passes the step to the superclass. onPermissionsResult reacts to the first result: it chains
 * from camera to location, shows an explanation dialog or a device-settings message, or replays
 * the stored step once location is granted. currentPermission and showingPermissionExplanation
 * block new requests while a result or an explanation is pending, and both are kept across
 * recreation through the saved-state bundle.
 */
package com.tortadex.driver.step.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tortadex.driver.R;
import com.tortadex.driver.modal.MeliDriverDialog;
import com.tortadex.driver.model.modal.ModalContentBuilder;
import com.tortadex.driver.model.modal.ModalContentData;
import com.tortadex.driver.model.permission.PermissionResult;
import com.tortadex.driver.model.step.StepDTO;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.tortadex.driver.presenterview.flow.AbstractFlowPresenter;
import com.tortadex.driver.presenterview.flow.FlowView;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.tracking.PageEventTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class DriverPermissionBaseActivity<V extends FlowView, P extends AbstractFlowPresenter, Z extends FlowViewController> extends
        MeliDriverFlowActivity<V, P, Z> {

    /**
     * Set by showPermissionDialog and cleared when that dialog closes or a permission result
     * arrives. While it is true, showStep and onStart make no requests.
     */
    public boolean showingPermissionExplanation;
    /**
     * The permission whose result is being handled. While it is non-empty, showStep only stores
     * steps. It returns to null only when location is granted and camera is not permanently
     * denied.
     */
    public String currentPermission;
    /**
     * The last step given to showStep, replayed once location is granted.
     */
    public StepDTO currentStep;

    /**
     * Reacts only to dialogs added under PERMISSION_TAG. The dialog key is the permission that
     * showPermissionDialog stored, so closing the explanation asks again for that same permission.
     */
    public void onEvent(MeliDriverDialog.OnDialogClosedEvent event) {
        if ("PERMISSION_TAG".equals(event.getDialogTag())) {
            showingPermissionExplanation = false;
            requestPermissions(new String[]{event.getDialogKey()});
        }
    }

    @Override
    public final boolean isDialogCancelable() {
        return false;
    }

    @Override
    public final boolean isDialogRestorable() {
        return false;
    }

    @Override
    public final void onPermissionRequested(String permission) {
        StringBuilder screenName = new StringBuilder();
        // Builds the tracked page path; for example, CAMERA gives
        // "/flex/package/start/ask_camera". Background location has no case of its own, so it
        // takes the default branch.
        screenName.append("/flex/package/start/");
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                screenName.append("ask_geolocation");
                break;
            case Manifest.permission.CAMERA:
                screenName.append("ask_camera");
                break;
            case Manifest.permission.READ_PHONE_STATE:
                screenName.append("ask_phone");
                break;
            default:
                // Other permissions are tracked with a "null" suffix
                screenName.append((String) null);
                break;
        }

        TrackDTO trackDTO = TrackDTO.newPageTrack(screenName.toString(), null, null);

        PageEventTracker pageEventTracker = new PageEventTracker();
        pageEventTracker.startPageTracking(this, trackDTO);
    }

    @Override
    public final void onPermissionsResult(@NonNull List<PermissionResult> results) {
        ArrayList<PermissionResult> resultList = (ArrayList<PermissionResult>) results;
        // An empty list does nothing, and only the first result is examined.
        if (!resultList.isEmpty()) {
            PermissionResult permissionResult = resultList.get(0);
            showingPermissionExplanation = false;

            String permission = permissionResult.permission;

            boolean isCameraPermission = Manifest.permission.CAMERA.equals(permission);
            boolean isLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION.equals(permission);
            // Checked only on Q and later, the Android level where background location is a
            // separate permission.
            boolean isLocationBackgroundPermission =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permissionResult.permission);

            if (isCameraPermission) {

                currentPermission = permission;
                // If camera is granted or permanently denied, the flow moves on to fine location,
                // and a camera denial is reported when that result arrives. Otherwise an
                // explanation dialog appears, and closing it asks for camera again.
                if (permissionResult.granted || isPermissionPermanentlyDenied(Manifest.permission.CAMERA)) {
                    String permissions[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                    requestPermissions(permissions);
                } else {
                    ModalContentData contentData = ModalContentBuilder.createCameraPermissionModalData(this);
                    showPermissionDialog(contentData);
                }

            } else if (isLocationPermission || isLocationBackgroundPermission) {

                currentPermission = permission;
                // Both checks are computed up front because the granted branch and the
                // permanent-denial branch each need the camera state.
                boolean isCameraPermissionPermanentlyDenied = isPermissionPermanentlyDenied(Manifest.permission.CAMERA);
                boolean isLocationPermissionPermanentlyDenied = isPermissionPermanentlyDenied(Manifest.permission.ACCESS_FINE_LOCATION);

                if (permissionResult.granted) {
                    if (isCameraPermissionPermanentlyDenied) {
                        // show the extended modal for device settings
                        showExtendedPermissionDialog(false, true);
                    } else {
                        // currentPermission must be cleared before calling showStep, because a
                        // non-empty value would make showStep only store the step. showStep checks
                        // the permissions again, so a missing background permission is requested
                        // next.
                        currentPermission = null;
                        showStep(currentStep);
                    }
                } else if (isLocationPermissionPermanentlyDenied) {

                    // we only show the extended dialog for permanent rejection
                    showExtendedPermissionDialog(true, isCameraPermissionPermanentlyDenied);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isPermissionPermanentlyDenied(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {

                    // When location is not granted but background location is permanently denied,
                    // only a settings message can help, so no request follows.
                    String message  = getResources().getString(R.string.melidriver_permissions_extended_gps_background_message);
                    showPermissionsDialog(null, message);
                } else if (isLocationBackgroundPermission) {

                    // A background location denial that is not permanent gets a warning dialog,
                    // and closing it asks again.
                    ModalContentData contentData = ModalContentBuilder.createModalData(this, R.string.melidriver_permissions_warning_background_location_title);
                    showPermissionDialog(contentData);
                } else {

                    // A fine location denial that is not permanent gets the location explanation,
                    // and closing it asks again.
                    ModalContentData contentData = ModalContentBuilder.createLocationPermissionModalData(this);
                    showPermissionDialog(contentData);
                }
            }
        }
    }

    @Override
    public final boolean shouldFilterGrantedPermissions() {

        // Returns true when any needed permission is missing; before Q, background location counts
        // as granted. For example, camera granted with location denied gives true.
        boolean cameraPermissionGranted = isPermissionGranted(Manifest.permission.CAMERA);
        boolean locationPermissionGranted = isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean locationBackgroundPermissionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) : true;

        return !(cameraPermissionGranted && locationPermissionGranted && locationBackgroundPermissionGranted);
    }

    public final void showExtendedPermissionDialog(boolean hasLocationPermissionRejectedPermanently, boolean hasCameraPermissionRejectedPermanently) {
        // Location and camera both permanently denied give the combined message, and location
        // alone gives the GPS message. Any other case, including camera alone, gives the camera
        // message.
        String message = hasLocationPermissionRejectedPermanently && hasCameraPermissionRejectedPermanently ?
                getResources().getString(R.string.melidriver_permissions_extended_both_message) :
                hasLocationPermissionRejectedPermanently ?
                        getResources().getString(R.string.melidriver_permissions_extended_gps_message) :
                        getResources().getString(R.string.melidriver_permissions_extended_camera_message);

        showPermissionsDialog(null, message);
    }

    @Override
    public final void showStep(StepDTO step) {
        // The step is stored even when it is not shown, so that a later location grant can replay
        // it.
        currentStep = step;

        boolean hasCurrentPermission = !TextUtils.isEmpty(currentPermission);
        // While a result or an explanation is pending, nothing is requested or shown.
        if (!hasCurrentPermission && !showingPermissionExplanation) {
            boolean shouldFilterGrantedPermissions = shouldFilterGrantedPermissions();
            if (shouldFilterGrantedPermissions) {
                String[] permissions;
                // Background location is requested only on Q and later, where that permission
                // exists.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    permissions = new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION};
                }else{
                    permissions = new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_FINE_LOCATION};
                }

                requestPermissions(permissions);
            } else {
                super.showStep(step);
            }
        }
    }

    public final void showPermissionDialog(ModalContentData contentData) {
        // The flag is set before the dialog is added, so that showStep and onStart hold off from
        // that point.
        showingPermissionExplanation = true;
        String permission = currentPermission;

        DialogFragment modalFragment = new MeliDriverDialog();
        Bundle args = new Bundle();
        args.putParcelable("DIALOG_CONTENT_DATA", contentData);
        // The permission travels in the arguments as the dialog key, and onEvent reads it back
        // when the dialog closes.
        args.putString("DIALOG_KEY", permission);
        modalFragment.setArguments(args);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // add the dialog fragment without a container under PERMISSION_TAG
        ft.add(modalFragment, "PERMISSION_TAG");
        ft.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the pending state after recreation, defaulting to false and null.
        if (savedInstanceState != null) {
            showingPermissionExplanation = savedInstanceState.getBoolean("SHOWING_PERMISSION_EXPLANATION", false);
            currentPermission = savedInstanceState.getString("CURRENT_PERMISSION");
        }

        FragmentManager manager = getSupportFragmentManager();
        DialogFragment modalFragment = (DialogFragment) manager.findFragmentByTag("PERMISSION_TAG");

        // A dialog restored under PERMISSION_TAG when no explanation was flagged as showing is
        // dismissed.
        if (!showingPermissionExplanation && modalFragment != null) {
            modalFragment.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving both values lets a recreated activity keep blocking requests while an explanation
        // or a result is pending.
        outState.putBoolean("SHOWING_PERMISSION_EXPLANATION", showingPermissionExplanation);
        outState.putString("CURRENT_PERMISSION", currentPermission);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only camera is requested here, even if location is the permission missing. The location
        // request follows from the camera result in onPermissionsResult.
        if (!awaitingPermissionResult && !showingPermissionExplanation) {
            if (shouldFilterGrantedPermissions()) {
                String[] permissions = new String[]{Manifest.permission.CAMERA};
                requestPermissions(permissions);
            }
        }
    }

    @Override
    public final void onStop() {
        // alertDialog is inherited, and any open one is cancelled before the activity stops.
        if (alertDialog != null) {
            alertDialog.cancel();
        }

        super.onStop();
    }

    public final boolean isPermissionGranted(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

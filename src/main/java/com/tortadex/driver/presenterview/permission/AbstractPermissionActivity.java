package com.tortadex.driver.presenterview.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;
import com.tortadex.driver.model.permission.PermissionResult;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.GenericView;
import com.tortadex.driver.presenterview.MeliDriverGenericActivity;
import com.tortadex.driver.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps all logic related to permissions management.
 *
 * @param <V> Generic View
 * @param <T> Generic BasePresenter
 */
public abstract class AbstractPermissionActivity<V extends GenericView, T extends BasePresenter> extends MeliDriverGenericActivity<V, T> {

    /**
     * Request code for every system permission prompt from this class. onRequestPermissionsResult
     * does not check it, so any result reaching this activity is treated as an answer to these
     * prompts.
     */
    public static final int REQUEST_PERMISSION_CODE = 0;

    /**
     * Saved-state keys, written in onSaveInstanceState only while the dialog is showing and read
     * back in onCreate.
     */
    private static final String PERMISSIONS_KEY = "PERMISSIONS_DIALOG_KEY";
    private static final String TITLE_KEY = "PERMISSIONS_DIALOG_TITLE_KEY";
    private static final String MSG_KEY = "PERMISSIONS_DIALOG_MSG_KEY";

    /**
     * Title and message of the last dialog actually shown. They are saved so the same dialog can
     * be rebuilt after recreation.
     */
    public String permissionsDialogTitle;
    public String permissionsDialogMsg;
    public AlertDialog alertDialog;

    /**
     * True from the moment the system prompt is issued until its results have been delivered to
     * subclasses.
     */
    public boolean awaitingPermissionResult;

    /**
     * Checks the status of given permissions and returns the result to subclasses via callback.
     */
    public final void checkPermissions(final String[] permissions) {
        // One status per permission, in input order, so notifyPermissionResults can pair them by
        // index. An empty input delivers an empty list.
        final int[] permissionResults = new int[permissions.length];

        for (int i = 0; i < permissions.length; i++) {
            permissionResults[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
        }

        notifyPermissionResults(permissions, permissionResults);
    }

    /**
     * If {@link #shouldFilterGrantedPermissions()} returns {@code true} and some of the given
     * permissions are not granted yet - requests them via
     * {@link ActivityCompat#requestPermissions(android.app.Activity, String[], int)}.
     * Otherwise - returns the current status of the given permissions back.
     *
     * @param permissions given permissions.
     */
    public final void requestPermissions(final String[] permissions) {
        if (shouldFilterGrantedPermissions()) {
            List<String> permissionsToRequest = new ArrayList<>();

            for (String permission : permissions) {
                // Only permissions not yet granted are put into the system prompt.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }

            // Everything is already granted, so no prompt is shown. The current status of the full
            // input list is reported instead.
            if (permissionsToRequest.isEmpty()) {
                checkPermissions(permissions);
            } else {
                // Only the missing subset is requested, so the later result callback covers that
                // subset and not the whole input.
                ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), REQUEST_PERMISSION_CODE);
                // Set after the prompt is requested. Subclasses are told only the first missing
                // permission.
                awaitingPermissionResult = true;
                //Notifies subclasses which permission is requested
                onPermissionRequested(permissionsToRequest.get(0));
            }
        } else {
            // Without filtering, no prompt is ever shown; this only reports the current status.
            checkPermissions(permissions);
        }
    }

    /**
     * Returns if the permissions is permanently denied
     */
    public final boolean isPermissionPermanentlyDenied(final String permission) {
        // A permission that was never requested also has no rationale to show, so it is reported
        // as permanently denied here too.
        return (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED &&
                !shouldShowRequestPermissionRationale(permission));
    }

    /**
     * Shows the permission dialog with the given title and message
     */
    public final void showPermissionsDialog(final String title, final String message) {
        // If both title and message are null or empty, nothing is shown and the saved title and
        // message stay unchanged.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(message)) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View dialogView = layoutInflater.inflate(R.layout.melidriver_permissions_extended, null);

            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // The field keeps the latest dialog; onSaveInstanceState checks it to decide whether
            // to save restore data.
            alertDialog = new AlertDialog.Builder(this, R.style.melidriver_dialog_alert_permissions)
                    .setView(dialogView)
                    .setPositiveButton(getResources().getString(R.string.melidriver_permissions_dialog_settings),
                            (dialog, which) -> {
                                // The button opens this app's system details screen, where the
                                // user can grant permissions the prompt can no longer ask for.
                                final Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                final Uri uri = Uri.fromParts("package", getPackageName(), null);
                                settingsIntent.setData(uri);
                                startActivityForResult(settingsIntent, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            })
                    .setCancelable(isDialogCancelable())
                    .create();

            final TextView tvTitle = dialogView.findViewById(R.id.melidriver_dialog_permissions_title);
            tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), R.color.ui_meli_black));
            // getDimension already returns scaled pixels, so the unit must be PX. Using SP would
            // scale the size a second time.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ui_fontsize_xlarge));
            tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            ViewUtils.setText(tvTitle, title);

            final TextView tvMessage = dialogView.findViewById(R.id.melidriver_dialog_permissions_message);
            tvMessage.setTextColor(ContextCompat.getColor(tvTitle.getContext(), R.color.ui_meli_dark_grey));
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ui_fontsize_medium));
            tvMessage.setGravity(Gravity.CENTER_HORIZONTAL);
            ViewUtils.setText(tvMessage, message);

            // AlertDialog creates its buttons only when it is shown, so getButton must come after
            // show(); before that it returns null.
            alertDialog.show();

            Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // The cast assumes the dialog's button bar is a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            button.setLayoutParams(layoutParams);

            // Stored only after a successful show, so saved state always matches what was on
            // screen.
            permissionsDialogTitle = title;
            permissionsDialogMsg = message;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // If the key is absent, the dialog was not showing when state was saved, and it is not
            // rebuilt.
            boolean shown = savedInstanceState.getBoolean(PERMISSIONS_KEY, false);

            final String title = savedInstanceState.getString(TITLE_KEY);
            final String msg = savedInstanceState.getString(MSG_KEY);

            if (shown && isDialogRestorable()) {
                showPermissionsDialog(title, msg);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                                 final int[] grantResults) {
        // If the request is interrupted, both arrays are empty and subclasses receive an empty
        // list.
        notifyPermissionResults(permissions, grantResults);
        // Cleared only after subclasses have been notified.
        awaitingPermissionResult = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // If the dialog is dismissed or not restorable, no keys are written, so onCreate will not
        // show it again.
        if (alertDialog != null && alertDialog.isShowing() && isDialogRestorable()) {
            outState.putBoolean(PERMISSIONS_KEY, true);
            outState.putString(TITLE_KEY, permissionsDialogTitle);
            outState.putString(MSG_KEY, permissionsDialogMsg);
        }
    }

    @Override
    public void onDestroy() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    //region Callbacks for subclasses

    public void onPermissionRequested(final String permission) {
    }

    /**
     * Receives one result per permission, in the order given. The default implementation does
     * nothing.
     */
    public void onPermissionsResult(final List<PermissionResult> permissionResults) {
    }

    /**
     * Controls if an activity should filter the already granted permissions before request
     * <p>
     * {@code true} - Default behavior - if the activity should filter the already granted permissions before request
     * <p>
     * {@code false} - the activity only reports the current status of all the given permissions
     * <p>
     * Subclass should override it and return {@code false} if needed.
     */
    public boolean shouldFilterGrantedPermissions() {
        return true;
    }

    /**
     * Controls if an dialog should be cancelable
     * <p>
     * {@code true} - Default behavior - if the dialog should be cancelable
     * <p>
     * {@code false} - if the dialog shouldn't be cancelable
     * <p>
     * Subclass should override it and return {@code false} if needed.
     */
    public boolean isDialogCancelable() {
        return true;
    }

    /**
     * Controls if an activity should show the dialog after rotation
     * <p>
     * {@code true} - Default behavior - if the activity should show the dialog after rotation
     * <p>
     * {@code false} - if the activity shouldn't show the dialog after rotation
     * <p>
     * Subclass should override it and return {@code false} if needed.
     */
    public boolean isDialogRestorable() {
        return true;
    }


    //endregion

    @Override
    public String toString() {
        return "AbstractPermissionActivity{" +
                "permissionsDialogTitle='" + permissionsDialogTitle + '\'' +
                ", permissionsDialogMsg='" + permissionsDialogMsg + '\'' +
                ", alertDialog=" + alertDialog +
                "} ";
    }

    /**
     * grantResults must be at least as long as permissions, or indexing throws. Any value other
     * than PERMISSION_GRANTED counts as denied.
     */
    public final void notifyPermissionResults(final String[] permissions, final int[] grantResults) {
        final List<PermissionResult> permissionResults = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            permissionResults.add(new PermissionResult(permissions[i],
                    grantResults[i] == PackageManager.PERMISSION_GRANTED));
        }

        onPermissionsResult(permissionResults);
    }
}

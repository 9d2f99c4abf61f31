/*
 * Holds the title, message and showing flag of a permissions dialog, and builds and shows that
 * dialog with a button that opens the app's system settings. The same three values travel through
 * a Parcel (writeToParcel and the Parcel constructor) and through a Bundle (saveState and
 * restoreState). The flag is set when the dialog is shown and cleared by clearShowingFlag. After a
 * restore, a caller can therefore check isShowingPermissionsDialog to decide whether to show the
 * dialog again.
 */
package com.quanerex.android.permission.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.journeyapps.barcodescanner.KindCancelListener;
import com.tortadex.driver.R;
import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator;
import com.quanerex.android.permission.PermissionsBehaviour2;

@Model
public final class DefaultCustomExtendedDialog implements PermissionsBehaviour2 {
    /**
     * Android reads this static CREATOR to rebuild instances from a Parcel; it is typed for this
     * class by casting through Creator<?>.
     */
    public static final Parcelable.Creator<DefaultCustomExtendedDialog> CREATOR = (Parcelable.Creator<DefaultCustomExtendedDialog>) (Parcelable.Creator<?>) new TraceParcelCreator(20);
    /**
     * Bundle keys shared by saveState and restoreState; changing one breaks reading state saved
     * under the old key.
     */
    private static final String PERMISSIONS_EXTENDED_DIALOG_MSG = "PERMISSIONS_EXTENDED_DIALOG_MSG";
    private static final String PERMISSIONS_EXTENDED_DIALOG_SHOWING = "PERMISSIONS_EXTENDED_DIALOG_SHOWING";
    private static final String PERMISSIONS_EXTENDED_DIALOG_TITLE = "PERMISSIONS_EXTENDED_DIALOG_TITLE";
    private static final long serialVersionUID = -3049740409476014328L;
    private String permissionsDialogMsg;
    private String permissionsDialogTitle;
    private boolean isShowingPermissionsDialog;

    /**
     * Leaves title and message null and the flag false.
     */
    public DefaultCustomExtendedDialog() {
    }

    /**
     * Keys absent from the bundle give null title and message and a false flag.
     */
    public final void restoreState(Bundle bundle) {
        this.permissionsDialogTitle = bundle.getString(PERMISSIONS_EXTENDED_DIALOG_TITLE);
        this.permissionsDialogMsg = bundle.getString(PERMISSIONS_EXTENDED_DIALOG_MSG);
        this.isShowingPermissionsDialog = bundle.getBoolean(PERMISSIONS_EXTENDED_DIALOG_SHOWING);
    }

    public final void saveState(Bundle bundle) {
        bundle.putString(PERMISSIONS_EXTENDED_DIALOG_TITLE, this.permissionsDialogTitle);
        bundle.putString(PERMISSIONS_EXTENDED_DIALOG_MSG, this.permissionsDialogMsg);
        bundle.putBoolean(PERMISSIONS_EXTENDED_DIALOG_SHOWING, this.isShowingPermissionsDialog);
    }

    /**
     * Static, so code holding an instance can reset the flag; it does not close any dialog itself.
     */
    public static void clearShowingFlag(DefaultCustomExtendedDialog defaultCustomExtendedDialog) {
        defaultCustomExtendedDialog.isShowingPermissionsDialog = false;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean isShowingPermissionsDialog() {
        return this.isShowingPermissionsDialog;
    }

    public final void showPermissionsDialog(Activity activity) {

        // Inflated with a null parent, so the root's layout parameters are not applied until the
        // builder attaches the view.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.ui_components_permissions_dialog_permissions_extended, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MLDialog_Alert_Permissions);
        // Custom content view of the dialog
        builder.setView(inflate);
        // The positive button opens this app's settings screen and then cancels the dialog.
        builder.setPositiveButton(activity.getResources().getString(R.string.ui_components_permissions_dialog_settings), new OpenSettingsClickListener(activity));
        // Cancelable, so the back key cancels the dialog and the cancel listener set below runs.
        builder.setCancelable(true);
        Dialog showingPermissionsDialog = builder.create();
        showingPermissionsDialog.setOnCancelListener(new KindCancelListener(this, 1));

        String str = this.permissionsDialogTitle;
        String str2 = this.permissionsDialogMsg;
        ((TextView) inflate.findViewById(R.id.dialog_permissions_title)).setText(str);
        ((TextView) inflate.findViewById(R.id.dialog_permissions_message)).setText(str2);
        // The flag is set only after show, so it records a dialog actually on screen.
        showingPermissionsDialog.show();
        this.isShowingPermissionsDialog = true;
        this.permissionsDialogTitle = str;
        this.permissionsDialogMsg = str2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.permissionsDialogTitle);
        parcel.writeString(this.permissionsDialogMsg);
        // The boolean is written as 1 or 0, because the constructor reads it with readInt.
        parcel.writeInt(this.isShowingPermissionsDialog ? 1 : 0);
    }

    public DefaultCustomExtendedDialog(String permissionsDialogTitle, String permissionsDialogMsg, boolean isShowingPermissionsDialog) {
        this.permissionsDialogTitle = permissionsDialogTitle;
        this.permissionsDialogMsg = permissionsDialogMsg;
        this.isShowingPermissionsDialog = isShowingPermissionsDialog;
    }

    public DefaultCustomExtendedDialog(Parcel parcel) {
        this.permissionsDialogTitle = parcel.readString();
        this.permissionsDialogMsg = parcel.readString();
        // Any non-zero int reads as true.
        this.isShowingPermissionsDialog = parcel.readInt() != 0;
    }
}

/*
 * Decides whether the running app was installed from the store by looking up its installer package
 * name and comparing it with known installer names. The lookup uses the newer install-source API
 * when the SDK level reported by BuildHelper allows it, and the older installer-name call
 * otherwise. The answer is three-valued: true, false, or null when the installer cannot be
 * determined.
 */
package com.quanerex.android.devices_sdk.devices.features;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.quanerex.android.devices_sdk.devices.helpers.BuildHelper;

/**
 * Feature to retrieve information about the origin of the application
 */
public class FromStoreFeature {

    private final transient Context context;
    private final BuildHelper buildHelper;

    private static final String INSTALLER_PACKAGE_INSTALLER_NOUGAT = "com.google.android.packageinstaller";
    private static final String INSTALLER_PACKAGE_INSTALLER_NOUGAT2 = "com.android.packageinstaller";
    private static final String INSTALLER_ADB = "adb";
    private static final String ANDROID_INSTALLER = "com.android.vending";

    /**
     * Constructor
     * @param context       The application context
     * @param buildHelper   Wrapper of Brand Build values
     */
    public FromStoreFeature(@NonNull final Context context,
                            @NonNull final BuildHelper buildHelper) {
        this.context = context;
        this.buildHelper = buildHelper;
    }

    /**
     * Returns the installer package name, or null when the context yields no package manager or
     * package name, or when any exception occurs.
     */
    private String getInstallerPackageName() {
        try {
            final String appPName = context.getPackageName();
            final PackageManager localPack = context.getPackageManager();
            if (localPack != null && appPName != null) {
                String installer;
                // On R and later, getInstallSourceInfo is asked first; if it returns null the code
                // falls through to the older getInstallerPackageName call rather than returning
                // null.
                if (buildHelper.getVersionSDK() >= buildHelper.getVersionCodesR()) {
                    InstallSourceInfo installSourceInfo = localPack.getInstallSourceInfo(appPName);
                    if (installSourceInfo != null) {
                        installer = installSourceInfo.getInstallingPackageName();
                        return installer;
                    }
                }
                return localPack.getInstallerPackageName(appPName);
            }
        } catch (PackageManager.NameNotFoundException ne){
            // do nothing
        } catch (IllegalArgumentException e){
            // do nothing
        } catch(Exception e){
            // Exceptions other than the two ignored above are handed to AppHelpers.logError before
            // the method returns null.
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Couldn't get the installer of the app, ", e);
        }
        return null;
    }

    /**
     * Null means unknown: no context, or no installer name was found, including an empty string.
     */
    public Boolean installedFromStore() {
        if (context == null) {
            return null;
        }
        final String installer = getInstallerPackageName();
        if (installer == null || installer.equals("")) {
            return null;
        }
        if (ANDROID_INSTALLER.equals(installer)) {
            return true;
        }
        if (INSTALLER_ADB.equals(installer)) {
            return false;
        }
        // The two system package installer names count as sideloading only when the SDK level is
        // at least the level getVersionCodesN reports; below that level the same installer name
        // reaches the final return and yields true. Any installer not named in this file also
        // yields true.
        if (buildHelper.getVersionSDK() >= buildHelper.getVersionCodesN() &&
                (INSTALLER_PACKAGE_INSTALLER_NOUGAT.equals(installer) ||
                INSTALLER_PACKAGE_INSTALLER_NOUGAT2.equals(installer))) {
            return false;
        }
        return true;
    }
}

package com.quanerex.android.devices_sdk.devices.features;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Feature to retrieve information about the installation of the application
 */
public class InstallInfoFeature {

    private final transient Context context;

    /**
     * Constructor
     * @param context The application context
     */
    public InstallInfoFeature(@NonNull final Context context) {
        this.context = context;
    }

    /**
     * Get the time elapsed (in seconds) since the app was initially installed
     * @return Time elapsed (in seconds) since the app was initially installed
     */
    public Long getInstalledTime() {
        Long sinceInstall = null;
        try {
            long installed = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .firstInstallTime;
            // Example: an install 90000 ms ago gives 90. toSeconds truncates, so 1999 ms gives 1.
            // A clock set earlier than the install time gives a negative value.
            sinceInstall = TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeInMillis() - installed);
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        } catch (RuntimeException re) {
            // do nothing
        }
        // Null when the package lookup or any runtime error fails.
        return sinceInstall;
    }
}

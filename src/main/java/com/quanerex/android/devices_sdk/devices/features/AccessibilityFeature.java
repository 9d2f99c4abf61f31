package com.quanerex.android.devices_sdk.devices.features;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Feature to retrieve the applications of the device that have an accessibility service, and
 * whether that service is enabled
 */
public class AccessibilityFeature {

    private final transient Context context;

    /**
     * Constructor
     * @param context The application context
     */
    public AccessibilityFeature(@NonNull final Context context) {
        this.context = context;
    }

    /**
     * One entry per installed accessibility service, with its package, the application's name and
     * whether the service is enabled. Empty when the accessibility manager is not available.
     */
    public List<AccessibilityPackage> getAccessibilityPackages() {
        final List<AccessibilityPackage> packages = new ArrayList<>();
        final AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null) {
            return packages;
        }
        final Set<String> enabled = new HashSet<>();
        for (AccessibilityServiceInfo info : manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
            enabled.add(info.getId());
        }
        final PackageManager packageManager = context.getPackageManager();
        for (AccessibilityServiceInfo info : manager.getInstalledAccessibilityServiceList()) {
            final ServiceInfo service = info.getResolveInfo().serviceInfo;
            packages.add(new AccessibilityPackage(service.packageName,
                    String.valueOf(service.applicationInfo.loadLabel(packageManager)), enabled.contains(info.getId())));
        }
        return packages;
    }
}

/*
 * Hands out one shared, lazily built instance of each device feature, all guarded by the
 * FeaturesFactory class lock. Each getter builds its feature on first call, passing in any helpers
 * or wrappers it needs, and returns the cached object on every later call. Three setters let
 * callers swap the cached accessibility, emulator and install-info instances, for example with
 * test doubles.
 */
package com.quanerex.android.devices_sdk.devices.features;

import android.content.Context;

import com.quanerex.android.devices_sdk.devices.helpers.BuildHelper;
import com.quanerex.android.devices_sdk.devices.helpers.FilesHelper;
import com.quanerex.android.devices_sdk.devices.wrappers.PermissionWrapper;

public final class FeaturesFactory {

    /**
     * Cached singletons, one per feature; each stays null until its getter or setter first runs
     * and is only read or written while holding the class lock.
     */
    private static AccessibilityFeature accessibilityFeature;

    private static CheckRootFeature checkRoot;

    private static EmulatorFeature emulator;

    private static FromStoreFeature fromStore;

    private static InstallInfoFeature installInfoFeature;

    private static MockLocationFeature mockLocation;

    private static RebootFeature rebootFeature;

    private static VPNFeature vpn;

    private static WifiFeature wifiFeature;


    /**
     * The context is used only when the instance is first built; on later calls the argument is
     * ignored and the feature keeps the context it was given the first time. The same holds for
     * every getter below that takes a context.
     */
    public static AccessibilityFeature getAccessibility(final Context context) {
        // Locking on the class makes the null check and the assignment one step, so two threads
        // making the first call at once still get the same instance.
        synchronized (FeaturesFactory.class) {
            if (accessibilityFeature == null) {
                accessibilityFeature = new AccessibilityFeature(context);
            }
            return accessibilityFeature;
        }
    }

    public static CheckRootFeature getCheckRoot() {
        synchronized (FeaturesFactory.class) {
            if (checkRoot == null) {
                // New BuildHelper and FilesHelper objects are created once here and are owned by
                // the cached feature from then on.
                checkRoot = new CheckRootFeature(new BuildHelper(), new FilesHelper());
            }
            return checkRoot;
        }
    }

    public static EmulatorFeature getEmulator() {
        synchronized (FeaturesFactory.class) {
            if (emulator == null) {
                emulator = new EmulatorFeature(new BuildHelper());
            }
            return emulator;
        }
    }

    public static FromStoreFeature getFromStore(final Context context) {
        synchronized (FeaturesFactory.class) {
            if (fromStore == null) {
                fromStore = new FromStoreFeature(context, new BuildHelper());
            }
            return fromStore;
        }
    }

    public static InstallInfoFeature getInstallInfo(final Context context) {
        synchronized (FeaturesFactory.class) {
            if (installInfoFeature == null) {
                installInfoFeature = new InstallInfoFeature(context);
            }
            return installInfoFeature;
        }
    }

    public static MockLocationFeature getMockLocation(final Context context) {
        synchronized (FeaturesFactory.class) {
            if (mockLocation == null) {
                mockLocation = new MockLocationFeature(context);
            }
            return mockLocation;
        }
    }

    public static RebootFeature getReboot() {
        synchronized (FeaturesFactory.class) {
            if (rebootFeature == null) {
                rebootFeature = new RebootFeature();
            }
            return rebootFeature;
        }
    }

    public static VPNFeature getVpn(final Context context) {
        synchronized (FeaturesFactory.class) {
            if (vpn == null) {
                vpn = new VPNFeature(context);
            }
            return vpn;
        }
    }

    public static WifiFeature getWifi(final Context context) {
        synchronized (FeaturesFactory.class) {
            if (wifiFeature == null) {
                wifiFeature = new WifiFeature(context, new PermissionWrapper());
            }
            return wifiFeature;
        }
    }

    /**
     * Replaces the cached instance under the same lock the getters use; passing null makes the
     * next getAccessibility call build a fresh one from its context argument.
     */
    public static void setAccessibility(AccessibilityFeature accessibility) {
        synchronized (FeaturesFactory.class) {
            accessibilityFeature = accessibility;
        }
    }

    /**
     * Assigning through the class name is needed because the parameter shadows the static field of
     * the same name.
     */
    public static void setEmulator(EmulatorFeature emulator) {
        synchronized (FeaturesFactory.class) {
            FeaturesFactory.emulator = emulator;
        }
    }

    public static void setInstallInfo(InstallInfoFeature installInfo) {
        synchronized (FeaturesFactory.class) {
            installInfoFeature = installInfo;
        }
    }
}

package com.quanerex.android.devices_sdk.devices.features;

import java.io.Serializable;

/**
 * Serializable, so any field added here must also be serializable. enabled is a boxed Boolean and
 * may be null, so check it before unboxing.
 */
public class AccessibilityPackage implements Serializable {

    /**
     * Package name of the application that have an enabled accessibility service
     */
    public String packageName;

    /**
     * Name of the application that have an enabled accessibility service
     */
    public String name;

    /**
     * true if the package name app has an enabled accessibility service enabled
     */
    public Boolean enabled;

    /**
     * Constructor
     * @param packageName   Package name of the application that have an enabled accessibility service
     * @param name          Name of the application that have an enabled accessibility service
     * @param enabled       true if the package name app has an enabled accessibility service enabled
     */
    public AccessibilityPackage(String packageName, String name,
                                Boolean enabled) {
        this.packageName = packageName;
        this.name = name;
        this.enabled = enabled;
    }
}

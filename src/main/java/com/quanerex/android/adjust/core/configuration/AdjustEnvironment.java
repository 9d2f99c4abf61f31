/*
 * Adjust environments, each carrying a lowercase string from getName, unlike the uppercase name().
 */
package com.quanerex.android.adjust.core.configuration;

public enum AdjustEnvironment {
    SANDBOX("sandbox"),
    PRODUCTION("production");
    
    private final String name;

    AdjustEnvironment(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}

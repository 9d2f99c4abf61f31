// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the Datadog site (region) a configuration sends to. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android;

public enum DatadogSite {
    US1("us1", "https://browser-intake-datadoghq.com");

    private final String siteName;
    private final String intakeEndpoint;

    DatadogSite(final String siteName, final String intakeEndpoint) {
        this.siteName = siteName;
        this.intakeEndpoint = intakeEndpoint;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getIntakeEndpoint() {
        return intakeEndpoint;
    }
}

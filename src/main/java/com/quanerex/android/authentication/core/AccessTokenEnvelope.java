/*
 * Serializable, mutable holder that pairs an access token with an application package string and
 * an application signature string. Values come either from the three-argument constructor or from
 * the setters.
 */
package com.quanerex.android.authentication.core;

import java.io.Serializable;

public class AccessTokenEnvelope implements Serializable {

    private String accessToken;
    private String applicationPackage;
    private String applicationSignature;

    /**
     * Leaves all three fields null until the setters are called, so readers of a default-built
     * envelope must expect null from every getter.
     */
    public AccessTokenEnvelope() {
    }

    public AccessTokenEnvelope(final String accessToken, final String applicationPackage, final String applicationSignature) {
        this.accessToken = accessToken;
        this.applicationPackage = applicationPackage;
        this.applicationSignature = applicationSignature;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getApplicationPackage() {
        return applicationPackage;
    }

    public String getApplicationSignature() {
        return applicationSignature;
    }

    public void setAccessToken(final String accessToken) {
        this.accessToken = accessToken;
    }

    public void setApplicationPackage(final String applicationPackage) {
        this.applicationPackage = applicationPackage;
    }

    public void setApplicationSignature(final String applicationSignature) {
        this.applicationSignature = applicationSignature;
    }
}

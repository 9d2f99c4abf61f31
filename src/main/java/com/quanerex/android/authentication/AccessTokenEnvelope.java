/*
 * Serializable holder for an access token together with the package name and signature of the
 * application it belongs to. The three-argument constructor and each setter reject null or empty
 * strings with IllegalArgumentException, so values set through them are never empty. The no-arg
 * constructor leaves all three fields null until the setters run, and the getters return them as
 * stored.
 */
package com.quanerex.android.authentication;

import android.text.TextUtils;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class AccessTokenEnvelope implements Serializable {

    private static final String ACCESS_TOKEN_ERROR =
        "'accessToken' argument cannot be null or empty";
    private static final String APPLICATION_PACKAGE_ERROR =
        "'applicationPackage' argument cannot be null or empty";
    private static final String APPLICATION_SIGNATURE_ERROR =
        "'applicationSignature' argument cannot be null or empty";
    /**
     * The fixed serialVersionUID lets instances serialized by one build be read by another while
     * the fields stay compatible. Changing it makes previously stored envelopes fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8455605571964803281L;

    private String accessToken;
    private String applicationPackage;
    private String applicationSignature;

    /**
     * Leaves every field null. Each getter returns null until its setter is called.
     */
    public AccessTokenEnvelope() {
        // default
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one throws and the previous
     * value is kept. A whitespace-only string such as " " passes.
     */
    public void setAccessToken(final String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException(ACCESS_TOKEN_ERROR);
        }
        this.accessToken = accessToken;
    }

    public void setApplicationPackage(final String applicationPackage) {
        if (TextUtils.isEmpty(applicationPackage)) {
            throw new IllegalArgumentException(APPLICATION_PACKAGE_ERROR);
        }
        this.applicationPackage = applicationPackage;
    }

    public void setApplicationSignature(final String applicationSignature) {
        if (TextUtils.isEmpty(applicationSignature)) {
            throw new IllegalArgumentException(APPLICATION_SIGNATURE_ERROR);
        }
        this.applicationSignature = applicationSignature;
    }

    /**
     * Validates all three arguments before assigning any of them.
     */
    public AccessTokenEnvelope(final String accessToken, final String applicationPackage, final String applicationSignature) {
        // The checks run in argument order, so the first empty argument decides the message. With
        // all three empty, the accessToken message is thrown.
        if (TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException(ACCESS_TOKEN_ERROR);
        }
        if (TextUtils.isEmpty(applicationPackage)) {
            throw new IllegalArgumentException(APPLICATION_PACKAGE_ERROR);
        }
        if (TextUtils.isEmpty(applicationSignature)) {
            throw new IllegalArgumentException(APPLICATION_SIGNATURE_ERROR);
        }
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
}

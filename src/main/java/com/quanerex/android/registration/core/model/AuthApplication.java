/*
 * Serializable description of an authorizing application: a numeric client id, a package name and
 * a signature string, all private and exposed only through getters.
 */
package com.quanerex.android.registration.core.model;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class AuthApplication implements Serializable {

    private static final long serialVersionUID = 1411944071338178332L;
    /**
     * A primitive long, so it reads 0 rather than null when the data leaves it out.
     */
    private long clientId;
    /**
     * package is a Java keyword and can't name a field, so the JSON key is mapped onto
     * applicationPackage.
     */
    @SerializedName("package")
    private String applicationPackage;
    private String signature;

    @Override
    public String toString() {
        return "AuthApplication{" +
                "clientId=" + clientId +
                ", applicationPackage='" + applicationPackage + '\'' +
                ", applicationSignature='" + signature + '\'' +
                '}';
    }

    public String getApplicationPackage() {
        return applicationPackage;
    }

    public long getClientId() {
        return clientId;
    }

    public String getSignature() {
        return signature;
    }

}

/*
 * Serializable model pairing a token string with the AuthApplication it belongs to. It declares no
 * constructor or setters, so both fields stay null until deserialization fills them.
 */
package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class AccessToken implements Serializable{
    private static final long serialVersionUID = -3741552843293779710L;

    private AuthApplication application;
    private String token;

    @Override
    public String toString() {
        return "AccessToken{" +
                "token='" + token + '\'' +
                ", application=" + application +
                '}';
    }

    public AuthApplication getApplication() {
        return application;
    }

    public String getToken() {
        return token;
    }
}

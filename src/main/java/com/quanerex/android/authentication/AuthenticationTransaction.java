/*
 * Serializable model of an authentication transaction: an id and a validation URL. Either
 * constructor can create it, and the two-argument constructor stores both values without checks.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
class AuthenticationTransaction implements Serializable {

    private String id;
    private String validationUrl;

    public AuthenticationTransaction() {
        // default
    }

    public AuthenticationTransaction(final String id, final String validationUrl) {
        this.id = id;
        this.validationUrl = validationUrl;
    }
}

/*
 * Serializable model with private fields for a user's id, nickname, email, first and last name,
 * operator, site, status and root user id. It has only a no-arg constructor.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
class AuthenticatedUser implements Serializable {

    private String id;
    private String nickname;
    private String email;
    private String firstName;
    private String lastName;
    private String operatorId;
    private String siteId;
    private String status;
    private String rootUserId;

    public AuthenticatedUser() {
        // default
    }
}

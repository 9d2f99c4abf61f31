/*
 * Lists the two outcomes of a failed application token request: a connection error or an unknown
 * error.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public enum ApplicationTokenError {

    CONNECTION_ERROR,
    UNKNOWN_ERROR
}

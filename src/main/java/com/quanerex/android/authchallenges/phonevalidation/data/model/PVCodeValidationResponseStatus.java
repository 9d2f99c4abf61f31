/*
 * Result of a code check. Gson reads "success" and "failure" into SUCCESS and FAILURE.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model;

import com.google.gson.annotations.SerializedName;

public enum PVCodeValidationResponseStatus {
    @SerializedName("success")
    SUCCESS,
    @SerializedName("failure")
    FAILURE
}

/*
 * Flows a phone validation can be created for. Gson uses the annotation names, such as
 * "registration_v3" for REGISTRATION_V3, not the constant names.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model;

import com.google.gson.annotations.SerializedName;

public enum PVCreateNewRequestFlow {
    @SerializedName("registration")
    REGISTRATION,
    @SerializedName("registration_v3")
    REGISTRATION_V3,
    @SerializedName("enrollment")
    ENROLLMENT,
    @SerializedName("recovery")
    RECOVERY,
    @SerializedName("id_validation")
    ID_VALIDATION
}

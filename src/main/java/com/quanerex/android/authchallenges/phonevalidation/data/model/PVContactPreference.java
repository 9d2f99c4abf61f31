/*
 * Contact preference values. Gson reads "messaging" and "none" into the two constants.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model;

import com.google.gson.annotations.SerializedName;

public enum PVContactPreference {
    @SerializedName("messaging")
    MESSAGING,
    @SerializedName("none")
    NONE
}

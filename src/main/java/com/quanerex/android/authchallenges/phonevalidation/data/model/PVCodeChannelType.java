/*
 * Channels a code can be sent through. Gson maps each constant to and from the lowercase name in
 * its annotation.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model;

import com.google.gson.annotations.SerializedName;

public enum PVCodeChannelType {
    @SerializedName("sms")
    SMS,
    @SerializedName("call")
    CALL,
    @SerializedName("whatsapp")
    WHATSAPP
}

/*
 * Gson model for the finishChallenge reply. Only the transaction code has a getter, and
 * FinishChallengeRepository appends it to the callback URI; the transaction id is parsed but not
 * exposed.
 */
package com.quanerex.android.security.security_preferences.api.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScreenlockChallengeResponse implements Serializable {
    private static final long serialVersionUID = 1;
    @SerializedName("transaction_code")
    private String transactionCode;
    @SerializedName("transaction_id")
    private String transactionId;

    public ScreenlockChallengeResponse() {
    }

    public String getTransactionCode() {
        return this.transactionCode;
    }
}

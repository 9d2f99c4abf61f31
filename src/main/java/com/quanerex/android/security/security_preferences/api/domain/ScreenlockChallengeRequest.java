/*
 * Body sent by finishChallenge, carrying the screen lock method used and the transaction id under
 * snake_case keys.
 */
package com.quanerex.android.security.security_preferences.api.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScreenlockChallengeRequest implements Serializable {
    private static final long serialVersionUID = 1;
    @SerializedName("screenlock_method_used")
    private String screenlockMethodUsed;
    @SerializedName("transaction_id")
    private String transactionId;

    public ScreenlockChallengeRequest() {
    }

    /**
     * Nothing is validated. A field left unset is null, and Gson omits nulls from the JSON by
     * default.
     */
    public void setScreenlockMethodUsed(String screenlockMethodUsed) {
        this.screenlockMethodUsed = screenlockMethodUsed;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}

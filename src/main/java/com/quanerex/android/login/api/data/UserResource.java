/*
 * User data returned inside a login transaction's embedded section, holding ids, names, email,
 * site, account model and an embedded link to a login transaction. buildChallengeResponse carries
 * it into the next step's embedded login.
 */
package com.quanerex.android.login.api.data;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * This is a user {@link Resource}.
 */
@Model
public class UserResource extends Resource {

    public Long id;

    public Long operatorId;

    public Long rootUserId;

    public String nickname;

    public String email;

    public boolean active;

    public String siteId;

    public String identifiedBy;

    @SerializedName("account_model")
    public String accountModel;

    @SerializedName("_embedded")
    public Embedded embedded;

    public String firstName;

    public String lastName;

    public String pictureUrl;


    @Model
    public static class Embedded {
        public LoginTransactionResource login;
    }

}

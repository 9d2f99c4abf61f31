package com.quanerex.android.login;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Model that describes the application's data that comes from API.
 */
@Model
public class ApplicationResource {
    @SerializedName("client_id")
    public Long clientId;

    @SerializedName("package")
    public String applicationPackage;

    @SerializedName("signature")
    public String applicationSignature;
}

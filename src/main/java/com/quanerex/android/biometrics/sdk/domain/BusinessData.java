package com.quanerex.android.biometrics.sdk.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Defines the business available data.
 */
public class BusinessData implements Serializable {
    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each SerializedName is the JSON key sent; renaming one changes the output format.
     */
    @SerializedName("user_id")
    private Long userId;
    
    @SerializedName("site_id")
    private String siteId;
    
    @SerializedName("email")
    private String email;
    
    @SerializedName("submit_date")
    private String submitDate;
    
    @SerializedName("device_profile_id")
    private String deviceProfileId;
    
    @SerializedName("reference_id")
    private String referenceId;

    /**
     * Never null; starts empty and is serialized even when no attribute was added.
     */
    @SerializedName("custom_attributes")
    private final Map<String,Object> customAttributes = new HashMap<String,Object>();

    /**
     * Sets the device profile id.
     * @param deviceProfileId The id.
     */
    public void setDeviceProfileId(final String deviceProfileId) {
        this.deviceProfileId = deviceProfileId;
    }

    /**
     * Sets the email.
     * @param email The email.
     */
    public void setEmail(final String email) {
        this.email = email;
    }
    
    /**
     * Sets the site id.
     * @param siteId The site id.
     */
    public void setSiteId(final String siteId) {
        this.siteId = siteId;
    }
    
    /**
     * Sets the submit date.
     * @param submitDate The submit date.
     */
    public void setSubmitDate(final String submitDate) {
        this.submitDate = submitDate;
    }
    
    /**
     * Sets the user id.
     * @param userId The user id.
     */
    public void setUserId(final String userId) {
        try {
            // Parses decimal text, e.g. "123" gives 123.
            this.userId = Long.valueOf(userId);
        }
        catch (final NumberFormatException e) {
            // non-numeric ids are ignored
        }
    }

}

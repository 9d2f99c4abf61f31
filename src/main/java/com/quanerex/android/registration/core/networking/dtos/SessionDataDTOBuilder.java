/*
 * Mutable builder for SessionDataDTO. Callers assign the public fields directly, since only
 * userIdentified has a setter, and build then passes all of them in one constructor call.
 */
package com.quanerex.android.registration.core.networking.dtos;

public final class SessionDataDTOBuilder {
    public final DeviceProfileData deviceProfileData;
    public String itemId;
    public String question;
    public String origin;
    public Boolean userIdentified;
    public String quantity;
    public String unitPrice;
    public String userId;
    public String classifiedType;
    public String variationId;
    public String hash;

    /**
     * Device profile data is fixed at construction, and every other field stays null until it is
     * assigned.
     */
    public SessionDataDTOBuilder(DeviceProfileData deviceProfileData) {
        this.deviceProfileData = deviceProfileData;
    }

    /**
     * Each call creates a new SessionDataDTO from the current field values, so one builder can
     * produce several, and unset fields become null.
     */
    public SessionDataDTO build() {

        return new SessionDataDTO(
                itemId,
                question,
                origin,
                userIdentified,
                quantity,
                unitPrice,
                userId,
                classifiedType,
                variationId,
                hash,
                deviceProfileData);

    }

    /**
     * Autoboxes the primitive, so userIdentified is non-null after this call, and returns this for
     * chaining.
     */
    public SessionDataDTOBuilder setUserIdentified(boolean userIdentified) {
        this.userIdentified = userIdentified;
        return this;
    }

}

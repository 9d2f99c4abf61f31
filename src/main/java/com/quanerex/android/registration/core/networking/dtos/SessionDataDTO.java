/*
 * Immutable session data sent inside FlowParamsDTO. Its constructor is package-private, so
 * SessionDataDTOBuilder creates it. The constructor sets each field once, and toString lists all
 * of them.
 */
package com.quanerex.android.registration.core.networking.dtos;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class SessionDataDTO {

    private final String itemId;
    private final String question;
    private final String origin;
    /**
     * A boxed Boolean, so it stays null unless the builder's setter was called.
     */
    private final Boolean userIdentified;
    private final String appVersion;
    private final String quantity;
    private final String unitPrice;
    private final String userId;
    /**
     * Stored under this name, while the constructor parameter and the toString label call it
     * verticalType.
     */
    private final String classifiedType;
    private final String variationId;
    private final String hash;
    private final DeviceProfileData deviceProfileData;

    /**
     * Arguments are matched by position, so their order must agree with
     * SessionDataDTOBuilder.build. Swapping two adjacent Strings such as quantity and unitPrice
     * would still compile but would store each value in the other field.
     */
    SessionDataDTO(
        String itemId, String question, String origin, Boolean userIdentified, String quantity,
        String unitPrice, String userId, String verticalType, String variationId,
        String hash, DeviceProfileData deviceProfileData) {

        this.itemId = itemId;
        this.question = question;
        this.origin = origin;
        this.userIdentified = userIdentified;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.userId = userId;
        this.classifiedType = verticalType;
        this.variationId = variationId;
        this.hash = hash;
        this.deviceProfileData = deviceProfileData;
        // appVersion is not a parameter, so every instance carries this fixed value.
        this.appVersion = "10.0.1";
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SessionDataDTO{");
        sb.append("itemId='").append(itemId).append('\'');
        sb.append(", question='").append(question).append('\'');
        sb.append(", origin='").append(origin).append('\'');
        sb.append(", userIdentified=").append(userIdentified);
        sb.append(", appVersion='").append(appVersion).append('\'');
        sb.append(", quantity='").append(quantity).append('\'');
        sb.append(", unitPrice='").append(unitPrice).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", verticalType='").append(classifiedType).append('\'');
        sb.append(", variationId='").append(variationId).append('\'');
        sb.append(", hash='").append(hash).append('\'');
        // DeviceProfileData does not override toString, so this prints the class name and hash
        // code rather than the JSON data.
        sb.append(", deviceProfileData='").append(deviceProfileData).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

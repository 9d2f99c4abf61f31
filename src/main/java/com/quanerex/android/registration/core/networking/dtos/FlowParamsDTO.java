/*
 * Request body for creating a registration flow. The caller supplies the site id and the session
 * data, and the constructor fixes platform, device and system.
 */
package com.quanerex.android.registration.core.networking.dtos;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class FlowParamsDTO {
    private final String siteId;
    private final String platform;
    private final String device;
    private final String system;

    private final SessionDataDTO sessionData;

    /**
     * Every instance gets the same platform, device and system strings, so only siteId and
     * sessionDataDTO vary.
     */
    public FlowParamsDTO(String siteId, SessionDataDTO sessionDataDTO) {
        this.siteId = siteId;
        this.platform = "ml";
        this.device = "native_mobile";
        this.system = "android";
        this.sessionData = sessionDataDTO;
    }

    @Override
    public String toString() {
        // sessionData prints through its own toString, so GetStepsCommand's toString also shows
        // the nested session fields.
        final StringBuilder sb = new StringBuilder("FlowParamsDTO{");
        sb.append("siteId='").append(siteId).append('\'');
        sb.append(", platform='").append(platform).append('\'');
        sb.append(", device='").append(device).append('\'');
        sb.append(", system='").append(system).append('\'');
        sb.append(", sessionData=").append(sessionData);
        sb.append('}');
        return sb.toString();
    }
}

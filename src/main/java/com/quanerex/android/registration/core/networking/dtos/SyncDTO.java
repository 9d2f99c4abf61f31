/*
 * Request body for the sync, update and save calls in RegistrationApi. Unlike FlowParamsDTO, the
 * caller passes platform, device and system, and the session data arrives as a plain map instead
 * of a SessionDataDTO.
 */
package com.quanerex.android.registration.core.networking.dtos;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.Collection;
import java.util.Map;

@Model
public class SyncDTO {

    private final String sessionId;
    private final String siteId;
    private final String mainGoal;
    /**
     * Keys are strings, but the values may be of any type.
     */
    private final Map<String, ?> data;
    private final String platform;
    private final String device;
    private final String system;
    private final Collection<String> navigation;

    private final Map<String, ?> sessionData;

    /**
     * Fields keep the references they are given, because plain assignment copies nothing, so later
     * changes the caller makes to data, navigation or sessionDataDto appear in this object.
     */
    public SyncDTO(String sessionId, String siteId, String mainGoal, Map<String, ?> data,
        String platform, String device, String system, Collection<String> navigation,
        Map<String, ?> sessionDataDto) {

        this.sessionId = sessionId;
        this.siteId = siteId;
        this.mainGoal = mainGoal;
        this.data = data;
        this.platform = platform;
        this.device = device;
        this.system = system;
        this.navigation = navigation;
        this.sessionData = sessionDataDto;
    }

    @Override
    public String toString() {
        // Unlike the other DTOs, the output has no class name or braces, only labels and values
        // joined by single spaces. For example, sessionId a and siteId b begin the output as
        // "sessionId a siteId b mainGoal ...".
        final StringBuilder sb = new StringBuilder("");
        sb.append("sessionId ").append(sessionId);
        sb.append(" siteId ").append(siteId);
        sb.append(" mainGoal ").append(mainGoal);
        sb.append(" data ").append(data);
        sb.append(" platform ").append(platform);
        sb.append(" device ").append(device);
        sb.append(" system ").append(system);
        sb.append(" navigation ").append(navigation);
        sb.append(" sessionDataDto ").append(sessionData);
        return sb.toString();
    }
}

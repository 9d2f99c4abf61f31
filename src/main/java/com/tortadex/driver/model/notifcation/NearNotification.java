package com.tortadex.driver.model.notifcation;

import android.support.v4.media.c;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Session id, access token and user id are fixed at construction. data starts null and is attached
 * later through setData, which may replace it.
 */
@Model
public class NearNotification {

	private final String sessionId;

	private final String accessToken;

	private final String userId;

	private NearNotificationData data;

	public NearNotification(String sessionId, String accessToken, String userId) {
		this.sessionId = sessionId;
		this.accessToken = accessToken;
		this.userId = userId;
	}

	public final void setData(NearNotificationData nearNotificationData) {
		this.data = nearNotificationData;
	}

	public String toString() {
		StringBuilder builder = c.u("NearNotification{sessionId='");
		c.B(builder, this.sessionId, '\'', ", accessToken='");
		c.B(builder, this.accessToken, '\'', ", userId='");
		c.B(builder, this.userId, '\'', ", data=");
		builder.append(this.data);
		builder.append('}');
		return builder.toString();
	}
}

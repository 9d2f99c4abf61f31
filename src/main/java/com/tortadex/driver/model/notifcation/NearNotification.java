/*
 * Holds a session id, access token and user id, all fixed at construction, plus a data payload
 * that starts null and is attached later through setData. toString prints every field, with data
 * rendered by its own toString or as null.
 */
package com.tortadex.driver.model.notifcation;


import com.quanerex.android.commons.serialization.annotations.Model;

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
		StringBuilder builder = new StringBuilder("NearNotification{sessionId='");
		builder.append(this.sessionId).append('\'').append(", accessToken='");
		builder.append(this.accessToken).append('\'').append(", userId='");
		builder.append(this.userId).append('\'').append(", data=");
		builder.append(this.data);
		builder.append('}');
		return builder.toString();
	}
}

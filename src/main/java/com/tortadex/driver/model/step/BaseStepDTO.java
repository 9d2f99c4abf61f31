/*
 * Shared shape of a flow step: its UI type, its id, components keyed by name, the order in which
 * to show them, and optional named connections; getData is left to subclasses. Parcelling writes
 * uiType, id, a component count with key/value pairs, the order list, then a connection count with
 * pairs. The Parcel constructor reads everything back in that same order, and subclasses append
 * their own fields after it.
 */
package com.tortadex.driver.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Model
public abstract class BaseStepDTO implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@SerializedName("ui_type")
	private final String uiType;
	private final String id;
	private final Map<String, ComponentDTO> components;
	@SerializedName("component_order")
	private final List<String> componentOrder;
	private Map<String, ConnectionDTO> connections;

	/**
	 * LinkedHashMap keeps entries in the order they were read, so iterating the maps after
	 * unparcelling follows the sender's iteration order.
	 */
	public BaseStepDTO(Parcel parcel) {
		this.uiType = parcel.readString();
		this.id = parcel.readString();
		int componentCount = parcel.readInt();
		this.components = new LinkedHashMap<>(componentCount);
		for (int i = 0; i < componentCount; i++) {
			this.components.put(parcel.readString(), (ComponentDTO) parcel.readParcelable(
							ComponentDTO.class.getClassLoader()));
		}
		this.componentOrder = parcel.createStringArrayList();
		int connectionCount = parcel.readInt();
		// A count of 0 leaves connections null, so an empty map and a null map sent through a
		// Parcel both come back as null.
		if (connectionCount > 0) {
			this.connections = new LinkedHashMap<>(connectionCount);
			for (int j = 0; j < connectionCount; j++) {
				this.connections.put(parcel.readString(),
								(ConnectionDTO) parcel.readParcelable(
												ConnectionDTO.class.getClassLoader()));
			}
		}
	}

	public final List<String> getComponentOrder() {
		return this.componentOrder;
	}

	public final Map<String, ComponentDTO> getComponents() {
		return this.components;
	}

	public final Map<String, ConnectionDTO> getConnections() {
		return this.connections;
	}

	public abstract StepDataDTO getData();

	public final String getId() {
		return this.id;
	}

	public final String getUiType() {
		return this.uiType;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder("StepDTO{uiType='");
		builder.append(this.uiType).append('\'').append(", id='");
		builder.append(this.id).append('\'').append(", components=");
		builder.append(this.components);
		builder.append(", componentOrder=");
		builder.append(this.componentOrder);
		builder.append(", connections=");
		builder.append(this.connections);
		builder.append(", data=");
		builder.append(getData());
		builder.append('}');
		return builder.toString();
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.uiType);
		parcel.writeString(this.id);
		// components must not be null here, because its size is written without a check.
		parcel.writeInt(this.components.size());
		for (Map.Entry<String, ComponentDTO> entry : this.components.entrySet()) {
			parcel.writeString(entry.getKey());
			parcel.writeParcelable(entry.getValue(), flags);
		}
		parcel.writeStringList(this.componentOrder);
		Map<String, ConnectionDTO> connectionsForSize = this.connections;
		// A null connections map is written as a count of 0 with no pairs. For example, two
		// entries write 2 followed by key, value, key, value.
		parcel.writeInt(connectionsForSize == null ? 0 : connectionsForSize.size());
		Map<String, ConnectionDTO> connectionsToWrite = this.connections;
		if (connectionsToWrite != null) {
			for (Map.Entry<String, ConnectionDTO> connectionEntry : connectionsToWrite.entrySet()) {
				parcel.writeString(connectionEntry.getKey());
				parcel.writeParcelable(connectionEntry.getValue(), flags);
			}
		}
	}
}

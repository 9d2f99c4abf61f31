/*
 * Wraps a single shipment id fixed at construction; toString prints it in quotes, so a null id
 * shows as 'null'.
 */
package com.tortadex.driver.model.notifcation;


import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class NearNotificationData {

    private final String shipmentId;

    public NearNotificationData(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("NearNotificationData{shipmentId='");
        return builder.append(this.shipmentId).append('\'').append('}').toString();
    }
}

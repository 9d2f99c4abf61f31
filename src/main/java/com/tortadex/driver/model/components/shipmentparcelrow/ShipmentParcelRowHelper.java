/*
 * Declares an empty final class that holds no state and defines no behavior.
 */
package com.tortadex.driver.model.components.shipmentparcelrow;

public final class ShipmentParcelRowHelper {
}

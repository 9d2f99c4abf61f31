/*
 * Marker type with no methods. Each segment's accept casts it to ShippingTrackingRenderer.
 */
package com.quanerex.android.shippingtrackingbar.model;

public interface ShippingTrackingVisitor {
}

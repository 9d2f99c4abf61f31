package com.quanerex.android.remedy.adapters;

/**
 * Marker interface of the remedy adapters package.
 *
 */
public interface ItemAdapterMarkerJ { }

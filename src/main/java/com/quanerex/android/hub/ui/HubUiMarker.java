/*
 * An empty interface that declares no members, usable as a type tag.
 */
package com.quanerex.android.hub.ui;

public interface HubUiMarker {
}

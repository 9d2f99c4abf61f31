/*
 * Final class with no fields or methods of its own.
 */
package com.tortadex.android.fluxclient.entities.event;

public final class EventBase {
}

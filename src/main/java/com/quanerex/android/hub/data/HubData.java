/*
 * Declares an empty abstract type with no members, state or behaviour.
 */
package com.quanerex.android.hub.data;

public abstract class HubData {
}

/*
 * Marker interface with no members; implementers only gain this type.
 */
package com.quanerex.android.startupinitializer.application.event;

public interface StartupEvent {
}

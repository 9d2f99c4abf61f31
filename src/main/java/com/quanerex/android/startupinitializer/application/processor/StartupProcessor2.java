/*
 * Marker interface with no members; implementers only gain this type.
 */
package com.quanerex.android.startupinitializer.application.processor;

public interface StartupProcessor2 {
}

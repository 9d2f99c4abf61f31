/*
 * Declares one contract: an implementer returns a string identifier from getId.
 */
package com.quanerex.android.startupinitializer.application;

public interface Identifiable {

    String getId();

}

/*
 * Final class with no members, holding no state and declaring no behaviour.
 */
package com.quanerex.android.startupinitializer.application.validator;

public final class StartupValidator {
}

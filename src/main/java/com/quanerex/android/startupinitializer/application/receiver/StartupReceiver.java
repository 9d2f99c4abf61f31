/*
 * Final class with no members, holding no state and declaring no behaviour.
 */
package com.quanerex.android.startupinitializer.application.receiver;

public final class StartupReceiver {
}

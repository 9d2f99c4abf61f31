/*
 * Marker interface with no methods; the account recovery fragment casts its host context to it.
 */
package com.quanerex.android.registration.core.view;

public interface StepListener {
}

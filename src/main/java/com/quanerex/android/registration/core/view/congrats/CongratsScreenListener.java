/*
 * Marker interface with no methods; an activity that implements it becomes the congrats delegate's
 * listener.
 */
package com.quanerex.android.registration.core.view.congrats;

public interface CongratsScreenListener {
}

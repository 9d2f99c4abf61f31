/*
 * Declares an empty final class with no fields or methods.
 */
package com.quanerex.android.addresses.core.presentation.widgets.behaviours;

public final class AddressesBehaviourMarker {
}

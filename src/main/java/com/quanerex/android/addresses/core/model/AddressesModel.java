/*
 * Declares an empty final class with no fields or methods.
 */
package com.quanerex.android.addresses.core.model;

public final class AddressesModel {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.quanerex.android.accountrecovery.data.model;

public final class RecoveryModelHolder {
}

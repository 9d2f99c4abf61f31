/*
 * Abstract base type for logout data entities; it declares no members of its own.
 */
package com.quanerex.android.authentication.logout.data.entities;

public abstract class LogoutEntity {
}

/*
 * Abstract base class with no members, extended here by OtherCodeError.
 */
package com.quanerex.android.security.native_reauth.data.utils;

public abstract class ReauthError {
}

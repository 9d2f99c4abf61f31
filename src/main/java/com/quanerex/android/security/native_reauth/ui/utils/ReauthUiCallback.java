/*
 * Declares two callbacks: onCancel with no arguments, and onError taking a scope string.
 */
package com.quanerex.android.security.native_reauth.ui.utils;

public interface ReauthUiCallback {

    void onCancel();

    void onError(final String scope);

}

/*
 * Declares callbacks for a typed login event with authorization information and for showing
 * loading.
 */
package com.quanerex.android.login.listeners;

import com.quanerex.android.login.AuthorizationInformation;

public interface LoginStateListener {
    void onLoginEvent(String type, AuthorizationInformation authorizationInformation);

    void showLoading();
}

/*
 * Builds the navigation payload that starts a login transaction from the current country config,
 * the client id and optional hints.
 */
package com.quanerex.android.login;

import android.app.Application;
import android.text.TextUtils;

import com.quanerex.android.commons.core.model.SiteId;
import com.quanerex.android.commons.core.utils.CountryConfigManager;
import com.quanerex.android.login.api.data.LoginTransactionResource;

import java.util.ArrayList;
import java.util.List;

public abstract class NavigationFactory {

    public static LoginTransactionResource.Navigation buildNavigation(Application application, String userHint,
                                             String clientId, List list, String otp, String authenticationId) {

        // A null site id, or one whose string form is empty, falls back to SiteId.MLA, and the
        // chosen id is sent lowercased.
        SiteId currentCountrySiteId = CountryConfigManager.getCurrentCountryConfig(application).getSiteId();
        if (currentCountrySiteId == null || TextUtils.isEmpty(currentCountrySiteId.toString())) {
            currentCountrySiteId = SiteId.MLA;
        }
        LoginTransactionResource.Navigation navigation = new LoginTransactionResource.Navigation();
        navigation.loginType = "default";
        navigation.siteId = currentCountrySiteId.toString().toLowerCase();

        // The client id alone decides both the application id and the platform id sent with the
        // request.
        Platform platform = Platform.ofClientId(clientId);
        navigation.applicationId = platform.getAppId();
        navigation.platformId = platform.id;

        // Fast track is set on every navigation built here.
        navigation.fastTrack = true;
        // The declined list is copied only when it has entries, so a null or empty list leaves the
        // field at its default, and later changes to the caller's list do not reach the payload.
        if (!(list == null || list.isEmpty())) {
            navigation.declined = new ArrayList(list);
        }
        // Each optional value is skipped when it is null or empty, as judged by TextUtils.isEmpty.
        if (!TextUtils.isEmpty(userHint)) {
            navigation.userHint = userHint;
        }
        if (!TextUtils.isEmpty(otp)) {
            navigation.otp = otp;
        }
        if (!TextUtils.isEmpty(authenticationId)) {
            navigation.authenticationId = authenticationId;
        }
        return navigation;
    }
}

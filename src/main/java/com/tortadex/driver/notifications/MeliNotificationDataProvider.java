/*
 * Supplies the site id used for device registration through one shared instance, reading it from
 * the driver authentication site manager each time a context is given.
 */
package com.tortadex.driver.notifications;

import android.content.Context;

import com.tortadex.driver.login.MeliDriverAuthenticationSiteManager;
import com.quanerex.android.device.register.utils.DataProvider;

public final class MeliNotificationDataProvider extends DataProvider {
    public static final MeliNotificationDataProvider INSTANCE = new MeliNotificationDataProvider();

    private MeliNotificationDataProvider() {
    }

    @Override // com.quanerex.android.device.register.utils.DataProvider
    public String getSiteId(final Context context) {
        // A null context yields a null site id and never reaches the site manager.
        return context == null ? null : MeliDriverAuthenticationSiteManager.getSiteId(context);
    }
}

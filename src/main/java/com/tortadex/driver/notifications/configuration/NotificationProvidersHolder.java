/*
 * Builds the list of notification provider handlers through one shared instance; the list holds a
 * single device register handler fed by the shared notification data provider.
 */
package com.tortadex.driver.notifications.configuration;

import com.quanerex.android.device.register.handlers.DeviceRegisterHandler;
import com.quanerex.android.notifications.commons.handlers.IProviderInterface;

import java.util.ArrayList;
import java.util.List;

public final class NotificationProvidersHolder {
    public static final NotificationProvidersHolder INSTANCE = new NotificationProvidersHolder();

    /**
     * Each call builds a new list and a new handler, so callers may change the list without
     * affecting later calls.
     */
    public final List<IProviderInterface> provide() {
        List<IProviderInterface> arrayList = new ArrayList<>();
        arrayList.add(new DeviceRegisterHandler(NotificationDataProvider.INSTANCE));
        return arrayList;
    }

    private NotificationProvidersHolder() {
    }
}

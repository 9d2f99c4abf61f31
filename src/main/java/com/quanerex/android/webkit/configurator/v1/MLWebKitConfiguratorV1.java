package com.quanerex.android.webkit.configurator.v1;

import com.quanerex.android.commons.data.dispatcher.EventDispatcher;
import com.quanerex.android.mlwebkit.internaldeeplinks.manager.InternalDeeplinksManager;
import com.quanerex.android.webkit.configurator.CountryUpdateListener;

import de.greenrobot.event.EventBus;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The MeLi WebKit configurator v1.
 */
public final class MLWebKitConfiguratorV1 {

    public final InternalDeeplinksManager internalDeeplinksManager;
    /**
     * Kotlin's default lazy is synchronized. The configurator is built once, on the first
     * getValue() call, and reused after that.
     */
    public final Lazy internalDeeplinksConfigurator =
        LazyKt.lazy(() -> new CountryUpdateListener(MLWebKitConfiguratorV1.this.internalDeeplinksManager));

    public final CountryUpdateListener getInternalDeeplinksConfigurator() {
        // The cast expects the lazy value to be a CountryUpdateListener; any other type throws
        // ClassCastException here.
        return (CountryUpdateListener) this.internalDeeplinksConfigurator.getValue();
    }

    /**
     * Builds the main configurator.
     *
     * @param internalDeeplinksManager The internal deeplink manager to handle the required meli deeplinks configuration with webkit.
     */
    public MLWebKitConfiguratorV1(final InternalDeeplinksManager internalDeeplinksManager) {
        this.internalDeeplinksManager = internalDeeplinksManager;
    }

    /**
     * Starts the internal deep links of the web views: their configurator hears of a site change
     * (the country event) and of each login ("login_finish"), reloading them for the site, and
     * the stored configuration of platform "ML" is refreshed when it is stale.
     */
    public void init() {
        final CountryUpdateListener listener = getInternalDeeplinksConfigurator();
        EventBus.getDefault().register(listener);
        EventDispatcher.subscribe("login_finish", listener.getSubscriber());
        internalDeeplinksManager.refreshIfStale("ML");
    }
}

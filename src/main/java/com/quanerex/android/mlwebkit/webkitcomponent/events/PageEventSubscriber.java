package com.quanerex.android.mlwebkit.webkitcomponent.events;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.commons.data.dispatcher.base.BodyChildren;
import com.quanerex.android.commons.data.dispatcher.EventSubscriber;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class that subscribes a topic in the global eventdispatcher and manages the event callback execution.
 */
public final class PageEventSubscriber implements EventSubscriber {

    /**
     * Reference for the pages that are subscribed to the topic.
     */
    public final List pages;

    /**
     * Webview that is subscribed to the topic.
     */
    public final WebViewComponent webView;

    /**
     * Constructor that instantiates the subscriber listener.
     *
     * @param pages Reference for the pages that are subscribed to the topic.
     * @param webView Webview that is subscribed to the topic.
     */
    public PageEventSubscriber(final List pages, final WebViewComponent webView) {
        // Keeps the given list by reference, so later changes to it decide which pages receive
        // events.
        this.pages = pages;
        this.webView = webView;
    }

    /**
     * Method that will be triggered when the topic emits an event.
     *
     * @param bundle event data.
     */
    @Override
    public void onEvent(Bundle bundle) {

        HashMap navigationMap = (HashMap) webView.getNavigationHistory().getNavigationInfo();

        // With no current history entry the event is dropped for every page.
        if (navigationMap.isEmpty()) {
            return;
        }

        String navigationIndex = (String) navigationMap.get("current_index");
        String navigationUrl = (String) navigationMap.get("url");

        for (SubscribedPage subscribedPage : (List<SubscribedPage>) pages) {

            // Only pages registered at the same history index and url as the current entry are
            // notified; other pages on this topic stay silent.
            if (subscribedPage.getIndex().equals(navigationIndex) && subscribedPage.getUrl().equals(navigationUrl)) {
                // Each matching page gets its own copy of every bundle entry, in the bundle's key
                // order.
                Map metadata = new LinkedHashMap();
                for (String key : bundle.keySet()) {
                    metadata.put(key, bundle.get(key));
                }
                webView.sendEvent(subscribedPage.getEventMethod(), metadata);
            }
        }
    }


    @Override
    public Class engineClass() {
        return BodyChildren.class;
    }

    @Override
    public ThreadMode threadMode() {
        return ThreadMode.CALLER;
    }
}

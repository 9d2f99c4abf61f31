package com.quanerex.android.mlwebkit.webkitcomponent.events;

import java.util.List;

/**
 * Class that registers a webview's subscription to a topic and keeps the listener reference
 * so we have a reference for unsubscribing to the topic.
 */
public final class Subscription {

    /**
     * Topic source for events.
     */
    public final String topic;

    /**
     * Listener for events in the topic.
     */
    public final PageEventSubscriber listener;

    /**
     * Pages that are subscribed to the topic.
     */
    public final List pages;

    /**
     * The pages list is stored by reference, not copied, so removing pages through it changes this
     * subscription, as UnsubscribeStrategy does.
     */
    public Subscription(String topic, PageEventSubscriber listener, List pages) {
        this.topic = topic;
        this.listener = listener;
        this.pages = pages;
    }
}

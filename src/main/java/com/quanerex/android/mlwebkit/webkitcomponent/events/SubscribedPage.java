package com.quanerex.android.mlwebkit.webkitcomponent.events;

import java.util.Objects;

/**
 * A page subscribed to a topic: the history entry it was on (its index and url) and the method its
 * events call in the page.
 */
public final class SubscribedPage {

    private final String index;
    private final String url;
    private final String eventMethod;

    public SubscribedPage(String index, String url, String eventMethod) {
        this.index = index;
        this.url = url;
        this.eventMethod = eventMethod;
    }

    public String getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public String getEventMethod() {
        return eventMethod;
    }

    /**
     * The same entry and method make the same page, so a page subscribes to a topic once.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SubscribedPage)) {
            return false;
        }
        SubscribedPage page = (SubscribedPage) other;
        return Objects.equals(index, page.index) && Objects.equals(url, page.url)
                && Objects.equals(eventMethod, page.eventMethod);
    }

    @Override
    public int hashCode() {
        return Objects.hash(index, url, eventMethod);
    }
}

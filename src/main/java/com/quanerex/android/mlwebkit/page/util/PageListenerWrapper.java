package com.quanerex.android.mlwebkit.page.util;

/**
 * Wraps a {@link PageListener}.
 */
public final class PageListenerWrapper {

    /**
     * Set once in the constructor, as given, null included.
     */
    public final PageListener delegate;

    /**
     * @param delegate the wrapped listener
     */
    public PageListenerWrapper(PageListener delegate) {
        this.delegate = delegate;
    }

}

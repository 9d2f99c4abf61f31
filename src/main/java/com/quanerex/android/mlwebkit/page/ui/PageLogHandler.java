/*
 * A PageViewState that wraps one PageErrorHandler, fixed at construction.
 */
package com.quanerex.android.mlwebkit.page.ui;

public final class PageLogHandler extends PageViewState {
    public final PageErrorHandler handler;

    public PageLogHandler(PageErrorHandler handler) {
        this.handler = handler;
    }
}

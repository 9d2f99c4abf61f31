package com.quanerex.android.mlwebkit.page.ui;

/**
 * A state of the page's view, which PageViewHolder.renderState shows: an error (PageLogHandler),
 * loading (DefaultPageLogger.DEFAULT) or the loaded page (DefaultPageLogger.ALTERNATE).
 */
public abstract class PageViewState {
}

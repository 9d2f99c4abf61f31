/*
 * Two shared PageViewState instances with no state of their own, DEFAULT and ALTERNATE, which
 * differ only by identity.
 */
package com.quanerex.android.mlwebkit.page.ui;

public final class DefaultPageLogger extends PageViewState {
    public static final DefaultPageLogger DEFAULT = new DefaultPageLogger();
    public static final DefaultPageLogger ALTERNATE = new DefaultPageLogger();
}

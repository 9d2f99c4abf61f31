/*
 * Implements PageActionHandler by holding a NavigationHandler, a PageMarker and a no-argument
 * callback, each set once in the constructor; no methods are defined here.
 */
package com.quanerex.android.mlwebkit.page.navigation;

import com.quanerex.android.mlwebkit.page.ui.PageMarker;
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageActionHandler;

import kotlin.jvm.functions.Function0;

public final class NavigationActions implements PageActionHandler {
    public final NavigationHandler navigator;
    public final Function0 onAction;
    public final PageMarker pageView;

    public NavigationActions(NavigationHandler navigationHandler, PageMarker pageMarker, Function0 function) {
        this.navigator = navigationHandler;
        this.pageView = pageMarker;
        this.onAction = function;
    }
}

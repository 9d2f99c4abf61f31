/*
 * Handles the page's reload call by invoking the navigation handler's onAction callback, then
 * answers with an empty result.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation;

import androidx.annotation.NonNull;

import com.quanerex.android.mlwebkit.core.action.ActionFlags;
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest;
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi;
import com.quanerex.android.mlwebkit.core.js.message.JsResult;
import com.quanerex.android.mlwebkit.page.navigation.NavigationActions;
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext;
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction;
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageActionHandler;

import kotlin.coroutines.Continuation;

/**
 * Provides a reload command to  be shared in web API.
 */
public final class ReloadAction implements PageNativeAction {

    @NonNull
    @Override
    public Object execute(@NonNull NativeActionRequest action, @NonNull WebViewApi env, @NonNull Continuation continuation) {
        // Casting env throws ClassCastException unless it is a PageActionContext.
        final PageActionHandler navigation = ((PageActionContext) env).navigation;
        // Without a navigation handler nothing runs. A present handler must be a NavigationActions
        // for the cast to hold.
        if (navigation != null) {
            ((NavigationActions) navigation).onAction.invoke();
        }
        // The empty result is returned whether or not the callback ran, so the page cannot tell a
        // skipped reload from a performed one.
        return JsResult.Companion.empty();
    }

    @Override
    @NonNull
    public String getAction() {
        return "reload";
    }

    @NonNull
    @Override
    public ActionFlags getCategory() {
        return ActionFlags.FLAG_TWO;
    }
}

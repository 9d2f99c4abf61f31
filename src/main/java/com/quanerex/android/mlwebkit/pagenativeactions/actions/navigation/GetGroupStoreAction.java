/*
 * Answers the page's get_group_store call with the JSON string held by the page view model behind
 * the navigation handler. If there is no handler or no stored string, it returns an empty JSON
 * object instead.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation;

import androidx.annotation.NonNull;

import com.quanerex.android.mlwebkit.core.action.ActionFlags;
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest;
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi;
import com.quanerex.android.mlwebkit.core.js.message.JsResult;
import com.quanerex.android.mlwebkit.page.navigation.NavigationActions;
import com.quanerex.android.mlwebkit.page.ui.PageViewModel;
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext;
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction;
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageActionHandler;

import kotlin.coroutines.Continuation;

/**
 * Provide group store to be shared in web API.
 */
public final class GetGroupStoreAction implements PageNativeAction {

    @Override
    public Object execute(@NonNull NativeActionRequest action, @NonNull WebViewApi env, @NonNull Continuation continuation) {

        // Casting env throws ClassCastException unless it is a PageActionContext.
        final PageActionHandler navigation = ((PageActionContext) env).navigation;
        // With no navigation handler the lookup is skipped. Otherwise the handler must be a
        // NavigationActions whose pageView is a PageViewModel, or the casts throw.
        final String groupStore = navigation == null
                ? null
                : ((PageViewModel) ((NavigationActions) navigation).pageView).json;
        // A missing store becomes "{}", so the result text is never null.
        final String json = groupStore == null ? "{}" : groupStore;

        return new JsResult(jsResult -> { jsResult.result(json); return kotlin.Unit.INSTANCE; });
    }

    @Override
    public String getAction() {
        return "get_group_store";
    }

    @Override
    public ActionFlags getCategory() {
        return ActionFlags.FLAG_TWO;
    }
}

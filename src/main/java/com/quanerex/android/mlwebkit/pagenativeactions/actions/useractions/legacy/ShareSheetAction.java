/*
 * Page action named "share_sheet": on execute it passes the request and the web view API, cast to
 * a page context, to a new ShareSheetHandler and returns that handler's suspending result.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions.legacy;

import com.quanerex.android.mlwebkit.core.action.ActionFlags;
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest;
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi;
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext;
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction;
import com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions.ShareSheetHandler;

import kotlin.coroutines.Continuation;

public final class ShareSheetAction implements PageNativeAction {
    @Override
    public final Object execute(NativeActionRequest request, WebViewApi api, Continuation $completion) {
        // Throws ClassCastException if the caller supplies an API object that is not a
        // PageActionContext.
        PageActionContext context = (PageActionContext) api;
        // A fresh handler per call, so no handler state carries over between share requests.
        return (new ShareSheetHandler()).handle(request, context, $completion);
    }

    @Override
    public final ActionFlags getCategory() {
        return ActionFlags.FLAG_TWO;
    }

    @Override
    public final String getAction() {
        return "share_sheet";
    }
}

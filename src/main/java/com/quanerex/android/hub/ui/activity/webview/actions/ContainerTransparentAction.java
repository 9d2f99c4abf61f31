/*
 * Handles the page native action "container_transparent". When the request carries a true flag of
 * that name and the page runs in an AppCompatActivity, it clears the background of the page
 * container and of its first child, and paints the window decor view white. The action name and
 * FLAG_ONE category identify it to the webkit layer; execute returns a success result whenever it
 * does not throw.
 */
package com.quanerex.android.hub.ui.activity.webview.actions;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.driver.R;
import com.quanerex.android.mlwebkit.core.action.ActionFlags;
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest;
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi;
import com.quanerex.android.mlwebkit.core.js.message.JsResult;
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext;
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction;


import kotlin.coroutines.Continuation;

public final class ContainerTransparentAction implements PageNativeAction {

    @Override // com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
    public String getAction() {
        return "container_transparent";
    }

    @Override // com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
    public ActionFlags getCategory() {
        return ActionFlags.FLAG_ONE;
    }

    @Override // com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
    public Object execute(NativeActionRequest nativeActionRequest, WebViewApi webViewApi, Continuation continuation) {
        // The cast expects the webkit to pass a PageActionContext; any other WebViewApi throws
        // ClassCastException.
        PageActionContext pageActionContext = (PageActionContext) webViewApi;
        AppCompatActivity appCompatActivity = pageActionContext.context instanceof AppCompatActivity ? (AppCompatActivity) pageActionContext.context : null;
        if (appCompatActivity != null) {
            // A missing argument defaults to false, and a non-Boolean value becomes null and also
            // counts as false, so only a real Boolean true changes the views.
            Object orDefault = nativeActionRequest.getArgs().getOrDefault("container_transparent", Boolean.FALSE);
            if (!(orDefault instanceof Boolean)) {
                orDefault = null;
            }
            Boolean bool = (Boolean) orDefault;
            if (bool != null ? bool.booleanValue() : false) {
                // The activity layout must contain webkit_page_container, since the result is used
                // without a null check.
                ViewGroup viewGroup = (ViewGroup) appCompatActivity.findViewById(R.id.webkit_page_container);
                viewGroup.setBackgroundColor(Color.TRANSPARENT);
                if (viewGroup.getChildCount() > 0) {
                    viewGroup.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
                }
                View decorView = appCompatActivity.getWindow().getDecorView();
                // -1 is the packed ARGB int for opaque white.
                decorView.setBackgroundColor(-1);
            }
        }
        return JsResult.Companion.success();
    }
}

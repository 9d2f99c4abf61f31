/*
 * Handles the page's container_transparent native action by clearing backgrounds behind the web
 * content. This happens only when the hosting context is an AppCompatActivity and the request's
 * container_transparent argument is Boolean true. The page container and its first child become
 * transparent, and the window's decor view gets a background color. Success is reported to the
 * page in every case.
 */
package com.quanerex.android.authchallenges.commons.webview.actions;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.driver.R;
import com.quanerex.android.mlwebkit.core.action.ActionFlags;
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest;
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi;
import com.quanerex.android.mlwebkit.core.js.message.JsResult;
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext;


public final class ContainerTransparentAction implements com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction {
    @Override
    public Object execute(NativeActionRequest nativeRequest, WebViewApi webViewApi, kotlin.coroutines.Continuation continuation) {
        Context context = ((PageActionContext) webViewApi).context;
        // Any other context, such as a non-AppCompat activity, leaves the views untouched.
        AppCompatActivity activity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
        if (activity != null) {
            // A missing argument defaults to false. A non-Boolean value, such as the string
            // "true", fails the instanceof check, becomes null and is also treated as false.
            Object value = nativeRequest.getArgs().getOrDefault("container_transparent", Boolean.FALSE);
            Boolean transparent = (value instanceof Boolean) ? (Boolean) value : null;
            boolean isTransparent = transparent != null ? transparent.booleanValue() : false;
            if (isTransparent) {
                ViewGroup container = (ViewGroup) activity.findViewById(R.id.webkit_page_container);
                // Only the first child is also cleared; deeper views keep their backgrounds.
                container.setBackgroundColor(Color.TRANSPARENT);
                if (container.getChildCount() > 0) {
                    View child = container.getChildAt(0);
                    child.setBackgroundColor(Color.TRANSPARENT);
                }

                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                decorView.setBackgroundColor(-1);
            }
        }

        // Success is returned even when nothing was changed, so the page cannot tell whether the
        // backgrounds were cleared.
        return JsResult.Companion.success();
    }

    @Override
    public ActionFlags getCategory() {
        return ActionFlags.FLAG_ONE;
    }

    @Override
    public String getAction() {
        // The action name matches the argument key read in execute.
        return "container_transparent";
    }
}

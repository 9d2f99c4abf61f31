/*
 * Holds the activity, NavigationHandler and ImageUriBuilder for a page's UI and implements
 * WebViewOptions. These three are final, while imageUri is not set by the constructor, so it stays
 * null until it is assigned later.
 */
package com.quanerex.android.mlwebkit.page.ui;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.quanerex.android.mlwebkit.core.config.webview.WebViewOptions;
import com.quanerex.android.mlwebkit.page.navigation.NavigationHandler;
import com.quanerex.android.mlwebkit.page.util.ImageUriBuilder;

public final class PageUiController implements WebViewOptions {
    public final FragmentActivity activity;
    public final NavigationHandler navigator;
    public final ImageUriBuilder imageUriBuilder;
    public Uri imageUri;

    public PageUiController(FragmentActivity activity, NavigationHandler navigator, ImageUriBuilder imageUriBuilder) {
        this.activity = activity;
        this.navigator = navigator;
        this.imageUriBuilder = imageUriBuilder;
    }
}

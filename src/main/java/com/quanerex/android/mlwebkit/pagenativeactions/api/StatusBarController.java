/*
 * Holds a refresh configurator, a swipe-refresh listener and a web view, and sets an activity's
 * status bar color from either a color resource or a hex string.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.api;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import com.quanerex.android.mlwebkit.core.WebKitView;
import com.quanerex.android.mlwebkit.pagenativeactions.config.WebKitRefreshConfigurator;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class StatusBarController {

  public final WebKitRefreshConfigurator config;
  public final SwipeRefreshLayout.OnRefreshListener swipeRefresh;
  public final WebKitView webView;

  public StatusBarController(
          WebKitRefreshConfigurator config,
          SwipeRefreshLayout.OnRefreshListener swipeRefresh,
          WebKitView webView) {

    this.config = config;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }

  public final void setStatusBarColorRes(int colorRes, Activity activity) {
    Window window = activity.getWindow();
    // The color is resolved against the activity's theme, so theme-dependent colors take the
    // current theme's value.
    window.setStatusBarColor(activity.getResources().getColor(colorRes, activity.getTheme()));
  }

  public final void setStatusBarColorHex(String hex, Activity activity) {
    // "#" is prepended, so the hex must come without it: "FF0000" gives red, "80FF0000" gives red
    // at alpha 0x80, and "#FF0000" becomes "##FF0000", which parseColor rejects.
    activity.getWindow().setStatusBarColor(Color.parseColor("#" + hex));
  }
}

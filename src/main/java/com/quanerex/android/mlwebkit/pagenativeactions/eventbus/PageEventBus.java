/*
 * Pairs a web view with an initially empty hash set of subscriptions, which keeps no duplicates
 * and no order.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.eventbus;

import com.quanerex.android.mlwebkit.core.WebKitView;

import java.util.HashSet;

public final class PageEventBus {

  public final WebKitView webView;

  public final HashSet<Subscription> subscribers;

  public PageEventBus(WebKitView webView) {
    this.webView = webView;
    this.subscribers = new HashSet<>();
  }
}

package com.quanerex.android.registration.core.model;

import java.io.Serializable;

/**
 * What a web view step loads and how it ends: the page url, the callback url the page goes to when
 * done, the behaviour that runs then and the component whose output receives the result.
 */
public class WebViewInfo implements Serializable {

    private static final long serialVersionUID = 2068915547310870621L;

    private final String url;
    private final String callbackUrl;
    private final Behavior behavior;
    private final Component component;

    public WebViewInfo(final String url, final String callbackUrl, final Behavior behavior, final Component component) {
        this.url = url;
        this.callbackUrl = callbackUrl;
        this.behavior = behavior;
        this.component = component;
    }

    public String getUrl() {
        return url;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public Behavior getBehavior() {
        return behavior;
    }

    public Component getComponent() {
        return component;
    }
}

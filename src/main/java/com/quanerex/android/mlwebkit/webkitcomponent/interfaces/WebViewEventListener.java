package com.quanerex.android.mlwebkit.webkitcomponent.interfaces;

import androidx.core.provider.CodeValue;

import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar;
import com.quanerex.android.mlwebkit.webkitcomponent.UriOptions;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;

/**
 * Interface that acts as a listener to be able to interact with the activity.
 */
public interface WebViewEventListener {

    /**
     * Triggers an event when a resource failed to load (network level error).
     *
     * @param webview Instance of the Webview that is running the url load. This is necessary because we can
     * have multiple webviews in our activity.
     * @param options Options of the request that failed.
     * @param error Error code and description reported by the WebView.
     */
    void onReceivedHttpError(WebViewComponent webview, UriOptions options, CodeValue error);

    /**
     * Triggers an event when the page has finished loading.
     */
    void onPageFinished();

    /**
     * Triggers an event when the page has commited the results to our view.
     *
     * @param webview Instance of the Webview that is running the url load. This is necessary because we can
     * have multiple webviews in our activity.
     * @param options URL that we are loading.
     * @param errorSnackbar Snackbar that takes care of the messages to be shown.
     */
    void onPageCommitted(WebViewComponent webview, UriOptions options, ErrorSnackbar errorSnackbar);

    /**
     * Triggers an event when the javascript bridge is used and translates a javascript call to a java
     * function with a specific name and extra data.
     *
     * @param webview Instance of the Webview that is running the url load. This is necessary because we can
     * have multiple webviews in our activity.
     * @param eventMethod Java method name.
     * @param data Extra data sent through the bridge.
     * @param resultCallback Callback object that executes a javascript function inside the js calling code.
     */
    void onJavascriptCall(WebViewComponent webview, String eventMethod, Object data, ResultCallback resultCallback);

    /**
     * Triggers an event when a resource load is detected, sending information related to the resource
     * such as the url that is currently loading and a webview instance to keep a reference to it.
     *
     * @param webview Instance of the Webview that is running the url load. This is necessary because we can
     * have multiple webviews in our activity.
     * @param uriOption Options related to the resource that we are loading.
     */
    boolean shouldInterceptRequest(WebViewComponent webview, UriOptions uriOption);

    /**
     * Triggers an event when the backpressed system button is triggered.
     */
    void onBackPressed2();

    /**
     * Triggers an event to know if the url that is about to load must be overridden.
     *
     * @param webview Instance of the Webview that is running the url load. This is necessary because we can
     * have multiple webviews in our activity.
     * @param url Url that is going to be loaded.
     */
    boolean shouldOverrideUrlLoading(WebViewComponent webview, String url);

    /**
     * Triggers an event when the page has an error e.g net error.
     *
     * @param webview Instance of the Webview that is running the url load. This is necessary because we can
     * have multiple webviews in our activity.
     * @param errorCode Code number that specifies the error.
     * @param description Error description.
     * @param failingUrl Url from the page which is failing to load.
     */
    void onReceivedError(WebViewComponent webview, int errorCode, String description, String failingUrl);
}

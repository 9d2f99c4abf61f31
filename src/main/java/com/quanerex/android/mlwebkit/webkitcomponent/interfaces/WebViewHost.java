package com.quanerex.android.mlwebkit.webkitcomponent.interfaces;

import android.content.Context;
import android.content.Intent;

import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.action.bar.ActionBarController;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;
import com.quanerex.android.mlwebkit.webkitcomponent.commands.PermissionsCallback;

/**
 * Interface that defines the communication between the strategy and the activity that contains the webview.
 */
public interface WebViewHost {

    /**
     * Gets the webview's context.
     *
     * @return Context.
     */
    Context getContext();

    /**
     * Gets the webview's actionbar component.
     *
     * @return ActionBarController.
     */
    ActionBarController getActionBarController();

    /**
     * Gets the webview's subscription registry.
     *
     * @return subscription registry.
     */
    d getSubscriptionRegistry();

    /**
     * Performs an action executed by the actionbar based on a javascript call.
     *
     * @param navigationAction String that defines the actionbar behaviour.
     */
    void performNavigationAction(String navigationAction);

    /**
     * Replaces the actionbar for another supported type.
     *
     * @param navigationType Type id that is used to determine the actionbar type.
     */
    void setNavigationType(String navigationType);

    /**
     * Sets the background color of the activity.
     *
     * @param color Color in hex RRGGBB format.
     */
    void setBackgroundColor(String color);

    /**
     * Sets the title.
     *
     * @param title Title text.
     */
    void setTitle2(String title);

    /**
     * Sets the subtitle.
     *
     * @param subtitle SubTitle text.
     */
    void setSubtitle(String subtitle);

    /**
     * Sets the screen value on the webview activity.
     *
     * @param screen String that will trigger different behaviours based on the value sent.
     */
    void setScreen(String screen);

    /**
     * Sets the pageName of the webview activity.
     *
     * @param pageName String with pagename for the webview activity.
     */
    void setPageName(String pageName);

    /**
     * closes the current webviewactivity.
     */
    void close();

    /**
     * Permissions wrapper to be able to request them from the webview component.
     *
     * @param callback Callback instance for success, denied, never ask again and canceled cases.
     * @param permission Permission to be requested.
     */
    void requestPermissions2(PermissionsCallback callback, String... permission);

    /**
     * Gets the current index of the page history.
     *
     * @return Integer with the current history index.
     */
    int getCurrentIndex();

    /**
     * Makes the activity able to start a new activity for result through the webview component.
     *
     * @param requestCode Code to use for the second activity that is open.
     * @param intent Intent with the information to start the new activity.
     */
    void startActivityForResult2(int requestCode, Intent intent);

    /**
     * Makes the activity able to start a new activity through the webview component.
     *
     * @param intent Intent with the information to start the new activity.
     */
    void startActivity2(Intent intent);

    /**
     * Explicitly triggers a chooser activity for the intent to be used.
     *
     * @param intent Intent with the information to start the new chooser activity.
     */
    void startChooser(final Intent intent);

    /**
     * call a javascript function and wait for the result.
     *
     * @param function Function name
     */
    void callWithCallback(String function, ResultCallback callback);

    /**
     * gets the webView.
     *
     * @return WebViewComponent
     */
    WebViewComponent getWebView();
}

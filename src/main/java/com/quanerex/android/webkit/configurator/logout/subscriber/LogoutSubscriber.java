package com.quanerex.android.webkit.configurator.logout.subscriber;

/**
 * Subscriber to the logout event.
 */
public interface LogoutSubscriber {

}

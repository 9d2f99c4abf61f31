/*
 * Declares two callbacks, onDismiss and onFinish, that implementers must provide.
 */
package com.quanerex.android.login.listeners;

public interface LoginActionListener {

    void onDismiss();

    void onFinish();
}

/*
 * Runnable that, for type 0, dispatches a "login_finish" event through DataDispatcher with a
 * Bundle whose event_type is "login_success". LOGIN_FINISH and EMPTY are shared instances for
 * types 0 and 1, and running EMPTY does nothing.
 */
package com.quanerex.android.registration.core.view;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.DataDispatcher;

public final class LoginEventRunnable implements Runnable {

    // 0 dispatches the login finish event, any other value does nothing
    public final int type;

    public static final LoginEventRunnable LOGIN_FINISH = new LoginEventRunnable(0);
    public static final LoginEventRunnable EMPTY = new LoginEventRunnable(1);

    public LoginEventRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // A fresh Bundle is built on each run, so separate dispatches never share one.
                Bundle loggedData = new Bundle();
                loggedData.putCharSequence("event_type", "login_success");
                DataDispatcher.dispatch("login_finish", loggedData);
                break;
            default:
                break;
        }
    }
}

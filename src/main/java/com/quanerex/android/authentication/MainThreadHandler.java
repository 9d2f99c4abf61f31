/*
 * Handler bound to the looper passed in, so handleMessage runs on that looper's thread. It reads
 * the "result" string from the message bundle and, for each of the three access token outcomes,
 * reads the matching serializable extra by key.
 */
package com.quanerex.android.authentication;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadHandler extends Handler {
    public final AuthenticationManager manager;

    public MainThreadHandler(final AuthenticationManager manager, final Looper mainLooper) {
        super(mainLooper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(final Message msg) {
        String result = msg.getData().getString("result");
        // This check is required because a switch on a null String throws NullPointerException.
        // Messages without a result are ignored, and unknown results fall to the default branch.
        if (result != null) {
            // The payloads are read but not dispatched any further
            switch (result) {
                case "ACCESS_TOKEN_SUCCESS":
                    Session session = (Session) msg.getData().getSerializable("session");
                    break;
                case "ACCESS_TOKEN_FAILURE":
                    AuthenticationError error = (AuthenticationError) msg.getData().getSerializable("error");
                    break;
                case "ACCESS_TOKEN_TRANSACTION":
                    AuthenticationTransaction transaction = (AuthenticationTransaction) msg.getData().getSerializable("transaction");
                    break;
                default:
                    // No op
                    break;
            }
        }
    }
}

/*
 * Routes the outcome of an application token request to the ApplicationTokenCallback held in the
 * shared AuthClient's networkClient field. That field must hold such a callback before either
 * method runs, or the cast throws ClassCastException.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.commons.logging.Logger;

public final class ApplicationTokenDispatcher {

    public static ApplicationTokenDispatcher instance;

    public Object pendingRequest;

    /**
     * Get the only instance of this class.
     *
     * @return the instance.
     */
    public static ApplicationTokenDispatcher getInstance() {
        // Locking on the class object means concurrent first calls still create only one instance.
        synchronized (ApplicationTokenDispatcher.class) {
            if (instance == null) {
                instance = new ApplicationTokenDispatcher();
            }
            return instance;
        }
    }

    public void onSuccess(final ApplicationToken applicationToken) {
        Logger.debug(this);
        AuthClient client = AuthClient.getInstance();
        // A null token object is turned into an UNKNOWN_ERROR failure, so success is only called
        // when a token object exists.
        if (applicationToken != null) {
            ((ApplicationTokenCallback) client.networkClient).success(applicationToken.getAccessToken());
        } else {
            ApplicationTokenError error = ApplicationTokenError.UNKNOWN_ERROR;
            ((ApplicationTokenCallback) client.networkClient).failure(error);
        }
    }

    public void onFailure(final ApplicationTokenError error) {
        Logger.debug(this);
        ((ApplicationTokenCallback) AuthClient.getInstance().networkClient).failure(error);
    }
}

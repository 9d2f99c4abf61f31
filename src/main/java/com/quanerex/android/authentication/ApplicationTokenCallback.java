package com.quanerex.android.authentication;

/**
 * Callback to be used for application token requests.
 */
public interface ApplicationTokenCallback {

    /**
     * Gets called when the request for an application token was successful.
     *
     * @param accessToken the new application token
     */
    void success(String accessToken);

    /**
     * Gets called when the request for an application token failed.
     *
     * @param error the failure
     */
    void failure(ApplicationTokenError error);

}

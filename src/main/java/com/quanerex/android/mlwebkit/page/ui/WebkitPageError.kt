package com.quanerex.android.mlwebkit.page.ui

import com.quanerex.android.errorhandler.utils.ErrorCodeContext

/**
 * Possible errors when loading a Webkit page.
 */
enum class WebkitPageError(val errorCodeContext: ErrorCodeContext?) {
    /** Connectivity related error. */
    NETWORK_ERROR(null),

    /**
     * Login failed. Codes are "DFW" plus a two-digit number, from 03 to 13 in declaration order,
     * and each entry has its own. Only NETWORK_ERROR carries no code context. A fragment
     * displaying any of them is identified by the WebkitPageFragment class name.
     */
    LOGIN_ERROR(
        ErrorCodeContext(
            "DFW",
            "03",
            screen = WebkitPageFragment::class.java.simpleName,
            detail = "Login Failed."
        )
    ),

    /** The provided URL value is empty */
    EMPTY_URL_ERROR(
        ErrorCodeContext(
            "DFW",
            "04",
            screen = WebkitPageFragment::class.java.simpleName,
            detail = "The url that was attempted to load is empty."
        )
    ),

    /** The provided URL value is not supported. */
    INVALID_URL_ERROR(
        ErrorCodeContext(
            "DFW",
            "05",
            screen = WebkitPageFragment::class.java.simpleName,
            detail = "The 'url' value is not supported."
        )
    ),

    /** The URL that was attempted to load is not authorized. */
    UNAUTHORIZED_URL_ERROR(
        ErrorCodeContext(
            "DFW",
            "06",
            screen = WebkitPageFragment::class.java.simpleName,
            detail = "The url that was attempted to load is not authorized."
        )
    ),

    /** There was a server error while making the request. */
    SERVER_ERROR(
        ErrorCodeContext(
            "DFW",
            "07",
            screen = WebkitPageFragment::class.java.simpleName,
            detail = "There was a server error while making the request."
        )
    ),

    /** The WebView client returned an unknown error. */
    UNKNOWN_CLIENT_ERROR(
        ErrorCodeContext(
            "DFW",
            "08",
            screen = WebkitPageFragment::class.java.simpleName,
            detail = "The WebView Client returned an unknown error."
        )
    ),

    /** An unknown resource load was canceled because of it was flagged to be unsafe according to the Google Safe Browsing API. */
    UNSAFE_RESOURCE_ERROR(
        ErrorCodeContext(
            "DFW",
            "09",
            screen = WebkitPageFragment::class.java.simpleName,
            detail = "An unknown resource load was canceled because it was flagged as unsafe by Google's Safe Browsing API."
        )
    ),

    /**  The server responded with a HTTP error 429 due to too many requests. */
    TOO_MANY_REQUESTS_ERROR(
        ErrorCodeContext(
            "DFW",
            "10",
            screen = WebkitPageFragment::class.java.simpleName,
            detail = "The server responded with a HTTP error 429 due to too many requests."
        )
    ),

    /** Chromium could not establish a connection because the server is redirecting between pages in a loop. */
    REDIRECT_LOOP_ERROR(
        ErrorCodeContext(
            "DFW",
            "11",
            screen = WebkitPageFragment::class.java.simpleName,
            detail = "Chromium could not establish a connection because the server is redirecting between pages in a loop."
        )
    ),

    /** The request could not authenticate and the server responded with a HTTP error equal to 401, 403 or 407. */
    AUTHENTICATION_ERROR(
        ErrorCodeContext(
            "DFW",
            "12",
            screen = WebkitPageFragment::class.java.simpleName,
            detail = "The request could not authenticate and the server responded with a HTTP error equal to 401, 403 or 407."
        )
    ),

    /**
     * A WebView could not be started because it is being updated or is not installed on the
     * device. This is the last constant, and the semicolon closes the list.
     */
    UNAVAILABLE_WEBVIEW_ERROR(
        ErrorCodeContext(
            "DFW",
            "13",
            screen = WebkitPageFragment::class.java.simpleName,
            detail = "Could not start a WebView because it is being updated or it is not installed on the device."
        )
    );
}

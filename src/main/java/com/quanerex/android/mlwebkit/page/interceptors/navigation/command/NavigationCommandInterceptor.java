/*
 * Contract for handling a navigation URI together with its NavigationCommandParams and returning
 * an InterceptionResult for the call.
 */
package com.quanerex.android.mlwebkit.page.interceptors.navigation.command;

import android.net.Uri;

import com.quanerex.android.mlwebkit.core.interceptors.InterceptionResult;

public interface NavigationCommandInterceptor {
    InterceptionResult intercept(Uri uri, NavigationCommandParams navigationCommandParams);
}

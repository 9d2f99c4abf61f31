package com.quanerex.android.mlwebkit.core.interceptors;

/**
 * Declares nothing; WebKitClient casts each entry to PageNavigationInterceptor.
 */
public interface NavigationInterceptor {
}

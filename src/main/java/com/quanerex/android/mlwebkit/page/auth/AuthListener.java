/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.quanerex.android.mlwebkit.page.auth;

public interface AuthListener {}

/*
 * Empty marker type through which RetryingCallback holds a Command as its target.
 */
package com.quanerex.android.registration.core.networking;

public interface RequestTarget {

}

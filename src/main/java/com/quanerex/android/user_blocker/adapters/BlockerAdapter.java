/*
 * Empty marker interface for user blocker adapters; it declares no methods.
 */
package com.quanerex.android.user_blocker.adapters;

public interface BlockerAdapter {

}

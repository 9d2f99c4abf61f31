package com.quanerex.android.networking;

/**
 * The cookies an {@link com.quanerex.android.networking.common.HttpClient} keeps between
 * requests, under the contract of {@link java.net.CookieStore}.
 */
public interface CookieStore extends java.net.CookieStore {
}

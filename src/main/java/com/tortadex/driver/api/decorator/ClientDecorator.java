/*
 * Contract for steps that each return a changed OkHttpClient.
 */
package com.tortadex.driver.api.decorator;

import android.content.Context;

import okhttp3.OkHttpClient;

public interface ClientDecorator {

    OkHttpClient decorate(Context context, OkHttpClient okHttpClient);
}

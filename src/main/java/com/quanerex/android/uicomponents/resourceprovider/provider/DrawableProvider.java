/*
 * Base for loaders that produce a Drawable from a context and URL; each holds the coroutine
 * dispatcher given at construction.
 */
package com.quanerex.android.uicomponents.resourceprovider.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class DrawableProvider {

    public final CoroutineDispatcher scope;

    public DrawableProvider(CoroutineDispatcher scope) {
        this.scope = scope;
    }

    public abstract Drawable loadDrawable(Context context, String url);
}

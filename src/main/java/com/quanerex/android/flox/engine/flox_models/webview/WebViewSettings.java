/*
 * Final class with no members; it cannot be subclassed.
 */
package com.quanerex.android.flox.engine.flox_models.webview;

public final class WebViewSettings
{
}

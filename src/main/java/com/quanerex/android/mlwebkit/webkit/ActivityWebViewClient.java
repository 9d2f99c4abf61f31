/*
 * Reacts to page loads for an activity that it holds only through a weak reference, so the client
 * does not keep the activity alive, and each callback does nothing once the activity is gone. When
 * a page finishes, the action bar shows the caller-supplied title, or the page's own title when
 * none was given. Every link click is intercepted. Custom-scheme links become intents started in
 * the app, and web links load in the same view. Any other URL is not loaded.
 */
package com.quanerex.android.mlwebkit.webkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.commons.core.intent.SafeIntent;
import com.quanerex.android.commons.core.utils.UrlUtils;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;

import java.lang.ref.WeakReference;

public final class ActivityWebViewClient extends WebViewClient {
    /**
     * Read with get() in each callback; it returns null after the activity has been collected.
     */
    public final WeakReference activityRef;
    public String customTitle;

    public ActivityWebViewClient(final AppCompatActivity activity, final String actionBarTitle) {
        activityRef = new WeakReference(activity);
        customTitle = actionBarTitle;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        final AppCompatActivity activity = (AppCompatActivity) activityRef.get();
        if (activity != null) {
            final ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // A null or empty custom title falls back to the page title. If both are empty,
                // the bar keeps whatever title it already had.
                final String title = TextUtils.isEmpty(customTitle) ? view.getTitle() : customTitle;
                if (!TextUtils.isEmpty(title)) {
                    actionBar.setTitle(title);
                }
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        final Context activity = (AppCompatActivity) activityRef.get();
        final Uri uri = Uri.parse(url);

        if ((activity != null) && (uri != null)) {
            if ("meli".equals(uri.getScheme())) {
                final Intent intent = new SafeIntent(activity, uri);
                // An intent that no installed activity can take is reported instead of started,
                // since startActivity would otherwise throw ActivityNotFoundException.
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    CrashReporter.reportException(new TrackableException("No Activity found to handle Intent " + intent.getData()));
                } else {
                    activity.startActivity(intent);
                }
            } else if (UrlUtils.isWebUrl(url)) {
                view.loadUrl(url);
            }
        }

        // Returning true in every case stops the web view from loading the URL on its own, which
        // is why web links are loaded explicitly.
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();

        buffer.append("WebViewClient")
                .append('{')
                .append("activity=")
                .append(activityRef)
                .append(", customActionbarTitle=")
                .append('\'')
                .append(customTitle)
                .append('\'')
                .append('}');

        return buffer.toString();
    }

}

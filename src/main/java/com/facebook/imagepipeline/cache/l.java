package com.facebook.imagepipeline.cache;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.quanerex.android.andesui.button.AndesButton;
import com.tortadex.android.charlie_toolkit.ui.helper.CallbackClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.location.Location;
import android.net.Uri;

import com.quanerex.android.commons.core.intent.SafeIntent;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.mlwebkit.security.LoadingUrlHandler;
import com.tortadex.driver.service.LocationFilter;

/**
 * Small no-argument classes of several modules, merged into one class (R8 horizontal merging);
 * each role is one interface it implements.
 * <ul>
 * <li>{@link LocationFilter}: the delivery detail screen's location filter, which always asks
 * for fresh location updates, whatever the last known location.</li>
 * <li>The flox web view's url router: {@link #l} routes each url the page opens ({@link #y}) with
 * the url handler {@link #m} that the last flox web view built. Urls of this app and authorized
 * pages open through the app's own deep links; other apps' urls, browser links and unknown urls
 * open outside the app. Without a handler or a flox context nothing opens.</li>
 * <li>The authentication's envelope converter ({@link #t}): the access tokens of a session's
 * token envelopes, the tokens an enrollment sends.</li>
 * </ul>
 * Its static member p builds the permission modals' main (loud) button: its text, its tag and the
 * action a tap runs.
 */
public class l implements LocationFilter {

    public static LoadingUrlHandler m;

    public static final l l = new l();

    @Override
    public boolean acceptLocation(Location location) {
        return true;
    }

    /** The access token of each envelope, in order; null without envelopes. */
    public java.util.List<String> t(java.util.List<com.quanerex.android.authentication.AccessTokenEnvelope> envelopes) {
        if (envelopes == null) {
            return null;
        }
        java.util.List<String> tokens = new java.util.ArrayList<>(envelopes.size());
        for (com.quanerex.android.authentication.AccessTokenEnvelope envelope : envelopes) {
            tokens.add(envelope.getAccessToken());
        }
        return tokens;
    }

    public void y(Uri uri, Flox flox) {
        LoadingUrlHandler handler = m;
        Context context = flox == null ? null : flox.getCurrentContext();
        if (handler == null || context == null || uri == null) {
            return;
        }
        Intent intent;
        switch (handler.resolveUrlType(uri, context)) {
            case SAME_APP:
            case AUTHORIZED_WEB_VIEW:
                intent = new SafeIntent(context, uri);
                break;
            case BROWSER:
                // A browser link carries the page to open in its url parameter.
                String url = uri.getQueryParameter("url");
                if (url == null || !url.startsWith("http")) {
                    return;
                }
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                break;
            default:
                intent = new Intent(Intent.ACTION_VIEW, uri);
                break;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this url; nothing opens.
        }
    }

    /** A loud button showing text, tagged tag, that runs action when tapped. */
    public static AndesButton p(Context context, String text, String tag, Function0<Unit> action) {
        AndesButton button = new AndesButton(context, null, null, text, 14);
        button.setTag(tag);
        button.setOnClickListener(new CallbackClickListener(action, 8));
        return button;
    }
}

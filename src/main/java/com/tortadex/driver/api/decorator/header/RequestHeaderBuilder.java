package com.tortadex.driver.api.decorator.header;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.TextUtils;

import com.tortadex.driver.R;
import com.tortadex.driver.login.MeliDriverAuthenticationSiteManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

public final class RequestHeaderBuilder {

    /**
     * Will response to add all the needed headers to the current calling request.
     *
     * @param context the application context.
     * @param request the client current request.
     * @return the new request with all the needed headers implemented for add a default api call.
     */
    public final Request addDefaultHeaders(final Context context, final Request request) {
        // HashMap, so the order the headers are added to the request is not fixed.
        final Map<String, String> headers = new HashMap<>();
        final String androidId = Settings.Secure
            .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String siteId = MeliDriverAuthenticationSiteManager.getSiteId(context);

        headers.put("Client-Version", "8.1.0");
        headers.put("Device", "native_mobile");
        headers.put("Platform", "ml");
        headers.put("System", "android");
        // Uri.encode percent-encodes spaces, slashes and semicolons, e.g. "Android 14; " becomes
        // "Android%2014%3B%20". Parentheses are left as they are.
        headers.put("User-Agent",
            Uri.encode(getUserAgent(context.getPackageManager(), context.getPackageName())));
        // The value is "app_id=<client id>", and Uri.encode turns the '=' into %3D.
        headers.put("X-Client-Info", Uri.encode(getAppId(
            context.getApplicationContext().getResources().getString(R.string.client_id))));
        // API 24 and up send every configured locale as comma-separated tags, e.g. "en-US,es-AR".
        // Older versions send only the language, e.g. "en".
        headers.put("Accept-Language",
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault()
                .toLanguageTags() : Locale.getDefault().getLanguage());
        // Device-Id and Site-Id are left out entirely when null or empty, never sent blank.
        if (!TextUtils.isEmpty(androidId)) {
            headers.put("Device-Id", androidId);
        }
        if (!TextUtils.isEmpty(siteId)) {
            headers.put("Site-Id", siteId);
        }
        return setHeaders(request, headers);
    }

    /**
     * Add a list of key and value headers to the request.
     *
     * @param request the current client request.
     * @param headers a map with the headers.
     */
    private Request setHeaders(final Request request, final Map<String, String> headers) {
        final Request.Builder headerBuilder = request.newBuilder();
        for (final Map.Entry<String, String> entry : headers.entrySet()) {
            headerBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        return headerBuilder.build();
    }

    /**
     * Will return the user agent to use for the api client.
     *
     * @param pm the package manager.
     * @param packageName the current package name.
     * @return the user agent.
     */
    private String getUserAgent(final PackageManager pm, final String packageName) {
        try {
            // The installed version is looked up, but the fixed version below is always sent.
            pm.getPackageInfo(packageName, 0);
        } catch (final Exception e) {
            // Ignored, the fixed version is used either way.
        }
        // Replacing these characters with '#' keeps the model from breaking the "(...; ...)"
        // layout, e.g. "X(2)/B" becomes "X#2##B".
        final String model = Build.MODEL == null ? "unknown"
            : Build.MODEL.replace(';', '#').replace('/', '#').replace('(', '#').replace(')', '#');
        return "MarketApp-Android/" + "10.245.0" + " ("
            + model + "; " + "Android " + Build.VERSION.RELEASE + "; " + "Build/"
            + getBuild() + ')';
    }

    private String getBuild() {
        String userBuild = "unknown";

        // A standard fingerprint "brand/product/device:release/id/incremental:type/tags" splits
        // into 6 parts, and index 3 is the build id. Any other shape falls back to "unknown".
        final String[] fingerprint = Build.FINGERPRINT.split("/");
        if (fingerprint.length == 6) {
            userBuild = fingerprint[3];
        }
        return userBuild;
    }

    /**
     * Generates the app id that is used in the X-Client-Info header.
     *
     * @param clientId the client id that is defined per application.
     * @return the app id that is going to be used on the header.
     */
    /* default */ String getAppId(final String clientId) {
        return String.format("%s=%s", "app_id", clientId);
    }
}

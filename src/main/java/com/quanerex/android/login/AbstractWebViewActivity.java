/*
 * Base login web-view screen. onCreate inflates the layout, binds the spinner and WebViewComponent
 * and registers a delegate. It then assembles request headers describing the app, device, user,
 * site, screen, time zone and saved location. Only User-Agent from that map is applied to the web
 * view in this class. Subclasses implement onUrlReceived. showError marks the page as failed and
 * adds an error view, and hideLoading re-enables back navigation and hides the spinner.
 */
package com.quanerex.android.login;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.tortadex.driver.R;
import com.quanerex.android.commons.core.preferences.CoreSharedPreferences;
import com.quanerex.android.commons.core.utils.CountryConfigManager;
import com.quanerex.android.commons.location.GeolocationManager;
import com.quanerex.android.commons.location.model.Geolocation;
import com.quanerex.android.commons.logging.Log2;
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession;
import com.quanerex.android.errorhandler.ErrorViewUtils;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;
import com.quanerex.android.ui.widgets.MeliSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractWebViewActivity extends AbstractChallengeActivity {

    public MeliSpinner spinner;
    public WebViewComponent webView;
    public String callbackUrl;
    /** Whether the page shows an error; a new page load clears it. */
    public boolean hasError;

    /**
     * Sets hasError first, then inserts the error view for errorCode into the web-view container,
     * passing null as the third argument.
     */
    public static void showError(final AbstractWebViewActivity activity, final Integer errorCode) {
        activity.hasError = true;
        final RelativeLayout relativeLayoutContent = activity.findViewById(R.id.login_relative_webview_container);
        ErrorViewUtils.addErrorView(errorCode, relativeLayoutContent, null);
    }

    public abstract void onUrlReceived(String url);

    @Override
    public final void hideLoading() {
        // Back navigation comes back only here; GenericWebViewActivity turns it off while it shows
        // the spinner and processes a URL.
        backEnabled = true;
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.login_web_view_activity);
        spinner = findViewById(R.id.login_meli_webview_loading);
        webView = findViewById(R.id.webView);

        WebViewComponent webViewComponent = webView;
        // The delegate is registered before any page loads, so subclasses that call super.onCreate
        // first and then load a URL already have it in place.
        webViewComponent.setDelegate(new WebViewComponentListener(this));

        LoginConfig loginConfig = LoginConfig.getInstance();
        String clientId = loginConfig.clientId;
        Map<String, String> headers = new HashMap<>();
        com.facebook.common.memory.b logEvent = new com.facebook.common.memory.b();
        String versionName = "";
        // A failed package lookup is logged and leaves versionName empty, which becomes "unknown"
        // in the User-Agent.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log2.log(logEvent);
        }
        // Built as app name without spaces, "-Android/", version, then model, release and build id
        // in brackets. For app "My App", version 1.2, model "Pix (5)", release 13 and a six-part
        // fingerprint whose fourth part is BID, this gives "MyApp-Android/1.2 (Pix #5#; Android
        // 13; Build/BID)" before Uri.encode. Any other fingerprint part count gives
        // "Build/unknown".
        headers.put("User-Agent", Uri.encode(Platform.ofClientId(clientId).appName.replaceAll(String.valueOf(' '), "") +
                '-' + "Android" + '/' + (TextUtils.isEmpty(versionName) ? "unknown" : versionName) +
                ' ' +
                '(' +
                (Build.MODEL == null ? "unknown" : Build.MODEL.replace(';', '#').replace('/', '#').replace('(', '#').replace(')', '#')) +
                ';' + ' ' + "Android" + ' ' +
                Build.VERSION.RELEASE + ';' + ' ' + "Build" + '/' + (Build.FINGERPRINT.split(String.valueOf('/')).length == 6 ?
                Build.FINGERPRINT.split(String.valueOf('/'))[3] :
                "unknown") + ')'));
        // A locale such as en_US becomes en-US before encoding.
        headers.put("Accept-Language", Uri.encode(CountryConfigManager.getLocale().toString().replace('_', '-')));

        Map<String, String> mobileDeviceProfileSessionExtras = new HashMap<>();
        String deviceId = MobileDeviceProfileSession.getDeviceId(this);
        // An empty device id falls back to "guest", as the user id does below; an empty site id
        // falls back to "undefined".
        mobileDeviceProfileSessionExtras.put("device_id", TextUtils.isEmpty(deviceId) ? "guest" : deviceId);
        mobileDeviceProfileSessionExtras.put("app_id", clientId);
        String userId = com.facebook.imagepipeline.nativecode.c.M();
        mobileDeviceProfileSessionExtras.put("user_id", !TextUtils.isEmpty(userId) ? userId : "guest");
        String siteId = new CoreSharedPreferences(this).getSiteId();
        mobileDeviceProfileSessionExtras.put("site_id", TextUtils.isEmpty(siteId) ? "undefined" : siteId);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mobileDeviceProfileSessionExtras.put("density", Integer.toString(displayMetrics.densityDpi));
        mobileDeviceProfileSessionExtras.put("resolution", displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
        mobileDeviceProfileSessionExtras.put("connectivity", "unknown");
        // Offset in RFC 822 form, for example +0200, taken from the device's current time zone.
        mobileDeviceProfileSessionExtras.put("utc_offset", new SimpleDateFormat("Z", Locale.US).format(Calendar.getInstance().getTime()));
        StringBuilder params = new StringBuilder();
        // Pairs are joined as key=value& in HashMap iteration order, so key order is unspecified;
        // only the whole string is encoded below, not each value.
        for (Map.Entry<String, String> entry : mobileDeviceProfileSessionExtras.entrySet()) {
            params.append(String.format("%s=%s&", entry.getKey(), entry.getValue()));
        }
        // Drops the trailing '&'; the map always has eight entries at this point, so params is
        // never empty here.
        params.deleteCharAt(params.length() - 1);
        headers.put("X-Client-Info", Uri.encode(params.toString()));
        Geolocation geolocation = GeolocationManager.getInstance(this).getSavedLocation(this);
        // For example "latitude:1.5;longitude:-2.0" before encoding; without a saved location
        // xLocation is null and the header is left out.
        String xLocation = geolocation == null ? null : Uri.encode(String.format("latitude:%s;longitude:%s", geolocation.getLatitude(), geolocation.getLongitude()));
        if (!TextUtils.isEmpty(xLocation))
            headers.put("X-Location", xLocation);

        // Only User-Agent is applied here; the other header entries are not passed to the web view
        // in this method.
        webViewComponent.setUserAgent(headers.get("User-Agent"));
    }
}

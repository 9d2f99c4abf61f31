/*
 * Login challenge screen that loads a challenge page in the web view and turns the URL it gets
 * back into the next login step. onCreate finds the matching challenge in the inherited response,
 * builds the page URL with a redirect_url pointing at the callback, and colours the toolbar by
 * platform. onUrlReceived handles the returned URL. It ends or retries an sfa_removal flow, sends
 * a merged navigation when a _restart parameter is present, or builds a challenge answer from the
 * query parameters and hands it to ChallengeHelper.
 */
package com.quanerex.android.login;

import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;
import com.quanerex.android.commons.serialization.SerializationManager;
import com.quanerex.android.login.api.LoginRequestException;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.LoginTransactionResource;
import com.quanerex.android.login.databinding.LoginToolbarBinding;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class GenericWebViewActivity extends AbstractWebViewActivity {

    /**
     * Returns the first challenge whose code matches the challenge type (subtitle) or recaptcha, or null when the
     * set is null or empty. When several match, the Set's iteration order decides which one is
     * returned.
     */
    public final ChallengeResponseResource.Challenge findChallenge() {
        Set<ChallengeResponseResource.Challenge> challenges = response.challenges;
        if (challenges == null || challenges.isEmpty()) {
            return null;
        }
        ChallengeResponseResource.Challenge challenge = null;
        for (ChallengeResponseResource.Challenge chall : challenges) {
            // chall.code must be non-null or equals throws; a null subtitle just fails the first
            // test, so only "recaptcha" can then match.
            if (chall.code.equals(subtitle) || chall.code.equals("recaptcha")) {
                challenge = chall;
                break;
            }
        }
        return challenge;
    }

    @Override
    public final void onUrlReceived(final String url) {
        // A null or empty URL goes to the error screen with a server error, and nothing else in
        // this method runs.
        if (TextUtils.isEmpty(url)) {
            openErrorScreen(new LoginRequestException("server"));
        } else {
            com.google.mlkit.common.internal.model.KindHolder linkHandler = new com.google.mlkit.common.internal.model.KindHolder(url);
            // sfa_removal never shows the spinner. A _restart key in the query, even with an empty
            // value, retries with the current navigation, and any other URL cancels the login.
            if ("sfa_removal".equals(response.type)) {
                ChallengeResponseResource challengeResponse = response;
                Map<String, String> queryParams = UrlQueryParser.parseQuery((String) linkHandler.b);
                final LoginManager2 loginManager = LoginManager2.getInstance();
                if (queryParams.containsKey("_restart")) {
                    loginManager.retryWithNavigation(challengeResponse.embedded.login.navigation);
                } else {
                    loginManager.cancelLogin();
                }
            } else {
                // Back is disabled and the spinner shown before processing; only hideLoading in
                // the base class turns back on again.
                backEnabled = false;
                spinner.setVisibility(View.VISIBLE);
                ChallengeResponseResource challengeResponse = response;
                // When that string is empty, no answer or navigation is sent, but the recaptcha
                // check below still runs.
                if (!TextUtils.isEmpty((String) linkHandler.b)) {
                    Map<String, String> queryParams1 = UrlQueryParser.parseQuery((String) linkHandler.b);
                    String restartParam = queryParams1.get("_restart");
                    // An absent or empty _restart means a normal challenge answer; a non-empty one
                    // means a navigation restart.
                    if (TextUtils.isEmpty(restartParam)) {
                        ChallengeResponseResource.Response challengeResponseObj = new ChallengeResponseResource.Response();
                        Map<String, String> queryVariables = UrlQueryParser.parseQuery((String) linkHandler.b);
                        // _remember is applied only when present; Boolean.parseBoolean treats
                        // anything but a case-insensitive "true" as false.
                        if (queryVariables.get("_remember") != null) {
                            challengeResponseObj.remember = Boolean.parseBoolean(queryVariables.get("_remember"));
                        }
                        ResponseParser.applyResponseParams(challengeResponseObj, queryVariables);
                        String type = challengeResponse.type;
                        // The four recaptcha login types answer with the code "recaptcha"; any
                        // other type answers with its lowercased type, for example ENTER_PASSWORD
                        // becomes enter_password, so type must be non-null here.
                        boolean isCaptchaChallenge = "email_or_nickname_with_recaptcha".equalsIgnoreCase(type) || "enter_password_with_recaptcha".equalsIgnoreCase(type) || "credentials_with_recaptcha".equalsIgnoreCase(type) || "email_or_nickname_or_phone_with_recaptcha".equalsIgnoreCase(type);
                        challengeResponseObj.code = isCaptchaChallenge ? "recaptcha" : challengeResponse.type.toLowerCase();
                        // The answer is added to the response before ChallengeHelper processes it,
                        // so the processed response carries it.
                        challengeResponse.addResponse(challengeResponseObj);
                        ChallengeHelper.processChallengeResponse(challengeResponse);
                    } else {
                        // The _restart value is decoded and then parsed as JSON into a Navigation.
                        String decodedParam = ResponseParser.decodeBase64(restartParam);
                        // Starts empty, so when parsing fails an empty navigation is still sent
                        // below.
                        LoginTransactionResource.Navigation noNavigation = new LoginTransactionResource.Navigation();
                        try {
                            LoginTransactionResource.Navigation newNavigation = SerializationManager.getInstance().fromJson(decodedParam, LoginTransactionResource.Navigation.class);
                            LoginTransactionResource.Navigation oldNavigation = challengeResponse.embedded.login.navigation;
                            // Each field prefers the decoded value and falls back to the current
                            // navigation when it is null; a payload holding only siteId keeps
                            // every other field from the current login. fastTrack is copied as is.
                            noNavigation.loginType = newNavigation.loginType == null ? oldNavigation.loginType : newNavigation.loginType;
                            noNavigation.platformId = newNavigation.platformId == null ? oldNavigation.platformId : newNavigation.platformId;
                            noNavigation.siteId = newNavigation.siteId == null ? oldNavigation.siteId : newNavigation.siteId;
                            noNavigation.applicationId = newNavigation.applicationId == null ? oldNavigation.applicationId : newNavigation.applicationId;
                            noNavigation.userHint = newNavigation.userHint == null ? oldNavigation.userHint : newNavigation.userHint;
                            noNavigation.parameters = newNavigation.parameters == null ? oldNavigation.parameters : newNavigation.parameters;
                            noNavigation.authenticationId = newNavigation.authenticationId == null ? oldNavigation.authenticationId : newNavigation.authenticationId;
                            noNavigation.fastTrack = newNavigation.fastTrack;
                        } catch (Exception ex) {
                            // Any exception while parsing or merging is reported, not rethrown,
                            // and the flow continues with whatever fields were set before it.
                            CrashReporter.reportException(new TrackableException("Login: Could not parse LoginTransactionResource.Navigation", ex));
                        }
                        LoginManager2 loginManager = LoginManager2.getInstance();
                        // userHint and otp are always cleared before sending, which overrides the
                        // merged userHint.
                        noNavigation.userHint = null;
                        noNavigation.otp = null;
                        loginManager.sendNavigation(noNavigation);
                    }
                }
                // Runs after either branch, so a response holding a recaptcha challenge closes
                // this screen once the URL is handled.
                if (this.response.hasChallengeFor("recaptcha")) {
                    finish();
                }
            }
        }
    }

    @Override
    public final void applyActivityLabel(final androidx.appcompat.app.ActionBar actionBar) {
        super.applyActivityLabel(actionBar);
        // Set after the base class applies its label, so this fixed title replaces it.
        actionBar.setTitle(R.string.login_generic_web_view_header_title);
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the soft keyboard on any configuration change, such as a rotation, using the web
        // view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // super.onCreate must run first: it sets the layout and the webView and spinner fields
        // used below.
        super.onCreate(savedInstanceState);
        // Without a response no page is loaded and the platform below is null.
        if (response != null) {
            ChallengeResponseResource.Challenge challenge = findChallenge();
            String redirectUri = challenge != null ? challenge.callbackUrl : "";
            // Falls back to a fixed callback URL when no challenge matches or its callbackUrl is
            // empty.
            callbackUrl = TextUtils.isEmpty(redirectUri) ? "https://www.shop.example/mobileCallback" : redirectUri;

            ChallengeResponseResource.Challenge webViewChallenge = findChallenge();
            String urlToRequest = "";
            if (webViewChallenge != null && !TextUtils.isEmpty(webViewChallenge.url)) {
                String mUrl = webViewChallenge.url;
                // Appends with & when the URL already has a query, else with ?; page?a=1 becomes
                // page?a=1&redirect_url= followed by the callback, which is appended without
                // encoding.
                urlToRequest = mUrl.contains("?") ? mUrl + "&" : mUrl + "?";
                urlToRequest = new StringBuilder(urlToRequest).append("redirect_url=").append(callbackUrl).toString();
            }
            // No matching challenge, or an empty challenge URL, leads to the error screen instead
            // of a page load.
            if (TextUtils.isEmpty(urlToRequest)) {
                openErrorScreen(new LoginRequestException("server"));
            } else {
                webView.loadUrl(urlToRequest, null);
            }
        }

        // Colours and back icon depend on whether this platform is in supportedPlatforms: blue
        // with white title and white icon if so, yellow with dark gray title and the default icon
        // otherwise.
        Platform platform = response != null ? Platform.ofId(response.embedded.login.navigation.platformId) : null;
        Context applicationContext = getApplicationContext();
        List<Platform> list = PlatformConstants.supportedPlatforms;
        int backgroundColor = ContextCompat.getColor(applicationContext, list.contains(platform) ? R.color.login_mp_blue : R.color.login_meli_yellow);
        int titleColor = ContextCompat.getColor(getApplicationContext(), list.contains(platform) ? R.color.ui_meli_white : R.color.login_gray_dark);

        ((LoginToolbarBinding) binding.firstChild).contentFrame.setVisibility(View.VISIBLE);
        toolbar.setTitle(getScreenTitle());
        toolbar.setBackgroundColor(backgroundColor);
        toolbar.setTitleTextColor(titleColor);
        toolbar.setNavigationIcon(list.contains(platform) ? R.drawable.login_navigation_menu_back_white : R.drawable.login_navigation_menu_back);
    }

    @Override
    public final String getScreenTitle() {
        return getString(R.string.login_generic_web_view_header_title);
    }

    @Override
    public final Map<String, String> getTrackingData() {
        // Returns null, so this screen supplies no tracking data.
        return null;
    }

}

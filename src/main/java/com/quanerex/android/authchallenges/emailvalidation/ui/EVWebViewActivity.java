/*
 * Extends a web-view landing screen for email validation by adding four native page actions and
 * one load-finished interceptor on top of what the parent supplies. The constructor builds these
 * once per activity: the listener and modal actions receive the activity itself, and the
 * interceptor wraps the same bridge action instance that is registered as a native action, so both
 * share that object. getPageConfig appends them to the parent's config, setupWebkitParams adds a
 * bridge flag after the parent's parameters, and onDestroy clears a static reference before normal
 * teardown.
 */
package com.quanerex.android.authchallenges.emailvalidation.ui;

import com.quanerex.android.authchallenges.commons.webview.ChallengesWebViewLandingActivity;
import com.quanerex.android.authchallenges.commons.webview.interceptors.WebViewFinishedInterceptor;
import com.quanerex.android.authchallenges.emailvalidation.actions.email.OpenEmailAppAction;
import com.quanerex.android.authchallenges.emailvalidation.actions.listener.AttachCodeListenerAction;
import com.quanerex.android.authchallenges.emailvalidation.actions.modal.ShowModalAction;
import com.quanerex.android.authchallenges.emailvalidation.capabilities.BridgeWebViewAction;
import com.quanerex.android.authchallenges.emailvalidation.capabilities.EmailValidationCapability;
import com.quanerex.android.mlwebkit.page.config.WebkitPageConfig;
import com.quanerex.android.mlwebkit.page.config.WebkitPageInterceptors;
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction;

import java.util.Arrays;
import java.util.Collections;

import kotlin.collections.CollectionsKt;

public final class EVWebViewActivity extends ChallengesWebViewLandingActivity implements EmailValidationCapability {
    public final OpenEmailAppAction emailAction;
    public final BridgeWebViewAction evCapabilities;
    public final AttachCodeListenerAction listenerAction;
    public final ShowModalAction modalAction;
    public final WebViewFinishedInterceptor webViewInterceptor;

    public EVWebViewActivity() {
        AttachCodeListenerAction attachCodeListenerAction = new AttachCodeListenerAction(this);
        this.listenerAction = attachCodeListenerAction;
        ShowModalAction showModalAction = new ShowModalAction(this);
        this.modalAction = showModalAction;
        OpenEmailAppAction openEmailAppAction = new OpenEmailAppAction();
        this.emailAction = openEmailAppAction;
        BridgeWebViewAction bridgeWebViewAction = new BridgeWebViewAction();
        this.evCapabilities = bridgeWebViewAction;
        // The interceptor is given the bridgeWebViewAction object already stored in
        // evCapabilities, not a new one, so the interceptor and the registered native action refer
        // to the same instance.
        this.webViewInterceptor = new WebViewFinishedInterceptor(bridgeWebViewAction);
    }

    @Override
    public final WebkitPageConfig getPageConfig() {
        WebkitPageConfig pageConfig = super.getPageConfig();
        // CollectionsKt.plus returns a new list with the parent's actions first, followed by
        // listener, email, modal and bridge in that order; the parent's list object is not
        // modified.
        pageConfig.nativeActions = CollectionsKt.plus(pageConfig.nativeActions, Arrays.asList(new PageNativeAction<?>[]{this.listenerAction, this.emailAction, this.modalAction, this.evCapabilities}));
        // Only the load-finished interceptor list is given; the other lists stay empty.
        pageConfig.interceptors = pageConfig.interceptors.merge(new WebkitPageInterceptors(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.singletonList(this.webViewInterceptor), Collections.emptyList(), Collections.emptyList(), Collections.emptyList()));
        return pageConfig;
    }

    @Override
    public final void setupWebkitParams() {
        // The parent sets up its parameters first, and then the bridge_webview entry is added with
        // the string value "true".
        super.setupWebkitParams();
        putIntentParam("bridge_webview", "true");
    }

    @Override
    public final void onDestroy() {
        // Clear the shared static reference before the activity goes away.
        com.facebook.imagepipeline.nativecode.CryptoResult.awaitingCodeScreen = null;
        super.onDestroy();
    }
}

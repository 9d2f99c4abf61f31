/*
 * Landing screen for the KYC flow. onCreate may send ultra-onboarding deeplinks to a unified
 * onboarding screen; otherwise it observes ActionViewModel results to open links. initLanding,
 * when stored KYC data is valid, builds a KycLandingViewModel from that data, attaches
 * KycLandingObserver instances for landing responses (type 1) and errors (type 2), then requests
 * the landing; with invalid data it skips the landing. onResume finishes the screen when a stored
 * landing status asks for it, and the observer calls bindActionButton to fill the three landing
 * buttons.
 */
package com.quanerex.android.remedy.landing;

import androidx.lifecycle.ViewModelProvider;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;


import com.tortadex.driver.R;
import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.commons.gatekeeper.GateKeeper;
import com.quanerex.android.commons.utils.intent.SafeIntent;
import com.quanerex.android.hub.ui.viewmodel.ViewModelFactory;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.remedy.core.utils.DeeplinkData;
import com.quanerex.android.remedy.core.utils.Linkable;
import com.quanerex.android.remedy.data.source.LocalDataSource;
import com.quanerex.android.remedy.dtos.Action;
import com.quanerex.android.remedy.holders.ClickActionListener;
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel;
import com.quanerex.android.remedy.mvvm.viewmodels.KycLandingViewModel;
import com.quanerex.android.remedy.utils.KycPreferences;
import com.quanerex.android.remote.configuration.keepnite.KeepniteConfig;
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags;

import java.util.HashMap;
import java.util.Map;


public class KycLandingActivity extends LandingActivity {

    public static final int DEFAULT_STEP = 0;
    /**
     * Set only in initLanding when the KYC data is valid; KycLandingObserver reads its
     * landingLiveData, so it stays null when the landing is skipped.
     */
    public KycLandingViewModel viewModel;

    @Override
    public final void initLanding() {

        if (KycPreferences.getInstance(this).getKycData().isValid()) {

            final ViewModelFactory factory = new ViewModelFactory();
            factory.setInitialProperty(KycPreferences.getInstance(this).getKycData());

            // Fetching through the activity's ViewModelStore returns the same view model across
            // configuration changes.
            viewModel = new ViewModelProvider(getViewModelStore(), factory).get(KycLandingViewModel.class);

            viewModel.landingLiveData.observe(this,
                    new KycLandingObserver(this, 1));
            viewModel.getLiveData().observe(this, new KycLandingObserver(this, 2));
            // Both observers are attached before the request, so the response or error that
            // arrives through the live data is handled.
            viewModel.requestLanding();
        } else {
            skipLanding();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.remedy_activity_kyc_landing;
    }

    @Override
    public final void onEmptyStateShown() {

    }

    @Override
    public final String getScreenName() {
        return "landing";
    }

    @Override
    public final String getFlowType() {
        // Gives "uo" only when the intent has a data URI whose from parameter equals uo ignoring
        // case, e.g. ...?from=UO gives "uo"; a missing URI or parameter, or any other value such
        // as from=web, gives "kyc".
        return getIntent().getData() != null
                && getIntent().getData().getQueryParameterNames().contains("from")
                && "uo".equalsIgnoreCase(getIntent().getData().getQueryParameter("from")) ?
                "uo" :
                "kyc";
    }

    @Override
    public final Map getTrackingParams() {

        // Raw map carrying the stored initiative and the stored session id under kyc_flow_id.
        Map trackingParams = new HashMap();
        trackingParams.put("initiative", KycPreferences.getInstance(this).getKycData().getInitiative());
        trackingParams.put("kyc_flow_id", KycPreferences.getInstance(this).getSessionId());
        return trackingParams;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the uo flow can redirect; when it does the activity is already finishing, so no
        // observer is attached.
        if ("uo".equals(getFlowType())) {
            if (redirectUltraOnboarding()) return;
        }

        final ActionViewModel actionViewModel =
                new ViewModelProvider(this).get(ActionViewModel.class);

        // Type 0 observer: each ActionViewModel result is opened as a link.
        actionViewModel.results.observe(this, new KycLandingObserver(this, 0));
    }

    /**
     * Returns true after starting the unified onboarding screen and finishing this one. That needs
     * the Keepnite config to be present, the gatekeeper flag ou_redirect_legacy_to_webview to be
     * on (default false), and both initiative and callback query parameters in the intent data; if
     * any is missing it returns false.
     */
    private boolean redirectUltraOnboarding() {

        String initiative = null;

        final Uri initiativeUri = getIntent().getData();
        if (initiativeUri != null) {
            initiative = initiativeUri.getQueryParameter("initiative");
        }

        String callback = null;

        final Uri callbackUri = getIntent().getData();
        if (callbackUri != null) {
            callback = callbackUri.getQueryParameter("callback");
        }

        final KeepniteConfig config = KeepniteFlags.config;
        final boolean redirect;
        if (config == null) {
            redirect = false;
        } else {
            // GateKeeper is initialized lazily; if it still has no instance after init, an
            // IllegalStateException is thrown rather than quietly skipping the redirect.
            if (GateKeeper.instance == null) {
                GateKeeper.init(this);
            }
            final GateKeeper gateKeeper = GateKeeper.instance;
            if (gateKeeper == null) {
                throw new IllegalStateException("instance for GateKeeper is null, did you call init?");
            }
            redirect = gateKeeper.isEnabled("ou_redirect_legacy_to_webview", false);
        }

        if (redirect && initiative != null && callback != null) {
            // Tracks the legacy entry, with the initiative sent as from, before redirecting.
            MelidataCore.newViewTrack("/unified_onboarding/legacy")
                    .withData("from", initiative)
                    .withData("callback", callback)
                    .send();

            final Uri.Builder uriBuilder = Uri.parse(
                    "exampleapp://onboarding_unificado")
                    .buildUpon()
                    .appendQueryParameter("initiative", initiative)
                    .appendQueryParameter("callback", callback);

            final SafeIntent intent = new SafeIntent(this, uriBuilder.build());

            startActivity(intent);
            // Finishing takes this landing off the back stack, so back does not return to it.
            finish();
            return true;
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        final String status = LocalDataSource.getInstance(this).getString("landing_status");

        // Finishes when the status is finish ignoring case, with null read as empty, or when it is
        // back and shouldKeepOnBack returns false; e.g. status Back finishes when shouldKeepOnBack
        // is false and keeps the screen when it is true.
        if ("finish".equalsIgnoreCase(status == null ? "" : status)
                || ("back".equalsIgnoreCase(LocalDataSource.getInstance(this).getString("landing_status"))
                && !shouldKeepOnBack())) {

            finish();
            // The status is removed so a later resume does not act on it again.
            LocalDataSource.getInstance(this)
                    .remove("landing_status");
        }
    }

    /**
     * Leaves the button untouched when the action is null, so it keeps whatever visibility the
     * layout gave it; otherwise the button is shown with the action's label and a hierarchy
     * derived from its view type, and a click opens the action's link.
     */
    public final void bindActionButton(final AndesButton button, final Action action) {

        if (action != null) {

            String link = action.getLink();
            final String type = action.getType();

            // Carries the KYC parameters over to the action's deeplink, except the landing one
            if (link != null && KycPreferences.getInstance(this).getKycData().getQueries() != null) {
                final Uri.Builder deeplinkBuilder = Uri.parse(link).buildUpon();
                for (final Map.Entry<String, String> param : KycPreferences.getInstance(this).getKycData().getQueries().entrySet()) {
                    if (!"landing".equalsIgnoreCase(param.getKey())) {
                        deeplinkBuilder.appendQueryParameter(param.getKey(), param.getValue());
                    }
                }
                link = deeplinkBuilder.build().toString();
            }

            final DeeplinkData deeplinkData = new DeeplinkData(type, link);
            // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target activity in the
            // task to the front and hands it the intent instead of stacking a new one.
            deeplinkData.intentFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
            final Linkable linkable = new Linkable(deeplinkData);

            button.setVisibility(View.VISIBLE);
            button.setText(action.getLabel());
            button.setHierarchy(com.facebook.imagepipeline.nativecode.c.F(
                    action.getViewType()));
            button.setOnClickListener(new ClickActionListener(this, linkable, 2));
        }
    }
}

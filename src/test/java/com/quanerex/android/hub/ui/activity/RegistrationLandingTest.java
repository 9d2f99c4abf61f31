package com.quanerex.android.hub.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.quanerex.android.commons.gatekeeper.GateKeeper;
import com.quanerex.android.hub.ui.activity.landing.HubLandingActivity;
import com.quanerex.android.hub.ui.activity.webview.HubDisclaimerWebViewActivity;
import com.quanerex.android.hub.ui.activity.webview.HubWebLandingActivity;
import com.quanerex.android.mlwebkit.page.ui.WebkitPageFragment;
import com.quanerex.android.registration.core.view.RegistrationScreen;
import com.tortadex.android.gorgory.ReadyPhone;
import com.tortadex.driver.R;
import com.tortadex.driver.presenterview.flow.DriverDay;
import com.quanerex.android.mlwebkit.landing.WebkitLandingActivityTest;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The hub's landing: its link opens the landing the flags pick (the web one, by their
 * defaults) on the site's hub page; the page's start (a navigation to the hub's start link, which
 * the page's web client hands to the app) makes the orchestrator create the registration on the
 * hub server, whose first step opens. With the web landing off, the native landing opens; its
 * continue waits for its terms box (each of them with the three-box flag, whose buttons open the
 * terms' pages) and then starts the same registration. Without its link the valve shows its error and opens nothing.
 * A recreated web landing keeps the one page its fragment manager restored.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
    instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class RegistrationLandingTest {

    /** The screen the intent opens, as the phone resolves it. */
    private static Screens open(final Application app, final Intent intent) throws Exception {
        final String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return new Screens(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup());
    }

    @Test
    public void theWebLandingsStartCreatesTheRegistration() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            final Application app = ReadyPhone.prepare();
            final Screens screens = open(app, new Intent(Intent.ACTION_VIEW,
                Uri.parse("meli://hub/landing/pf?contextual=referral&invitation_id=77&invitation_flow=driver")).setPackage(app.getPackageName()));
            final HubWebLandingActivity landing = screens.until(HubWebLandingActivity.class, 8000);
            screens.settle(500);

            final WebView web = WebkitLandingActivityTest.webView(landing.getWindow().getDecorView());
            assertEquals("https://www.shop-ar.example/hub/registration/landing?contextual=referral&entity=pf&invitation_id=77&invitation_flow=driver",
                Shadows.shadowOf(web).getLastLoadedUrl());

            // The page's start button: a link to the hub's start.
            final Uri start = Uri.parse("meli://hub/start_registration?contextual=referral&entity=pf");
            assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(start)));
            screens.until(RegistrationScreen.class, 8000);
            assertTrue(servers.requests("api.marketplace.example").toString(),
                servers.requests("api.marketplace.example").contains("POST /hub/registration"));
        }
    }

    @Test
    public void aRotatedWebLandingKeepsOnePage() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            final Application app = ReadyPhone.prepare();
            final ActivityController<HubWebLandingActivity> landing = Robolectric.buildActivity(HubWebLandingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("meli://hub/landing/pf?url=https%3A%2F%2Fwww.shop-ar.example%2Fhub"))).setup();
            landing.recreate();
            assertEquals(1, landing.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WebkitPageFragment).count());
        }
    }

    @Test
    public void theNativeLandingsContinueAfterTheTermsCheckCreatesTheRegistration() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            final Application app = ReadyPhone.prepare();
            flags(false);
            final Screens screens = open(app, new Intent(Intent.ACTION_VIEW,
                Uri.parse("meli://hub/landing/pf?contextual=referral&invitation_id=77&invitation_flow=driver")).setPackage(app.getPackageName()));
            final HubLandingActivity landing = screens.until(HubLandingActivity.class, 8000);
            screens.settle(300);
            assertEquals("meli://registration/landing/pf/native?contextual=referral&invitation_id=77&invitation_flow=driver",
                landing.getIntent().getDataString());
            final View next = landing.findViewById(R.id.hubLandingActivityContinueBtn);
            assertTrue(DriverDay.texts(landing).toString(), DriverDay.texts(landing).contains(
                "I accept the terms and conditions and the privacy policy for all our apps"));
            assertFalse(next.isEnabled());

            landing.findViewById(R.id.checkbox).performClick();
            assertTrue(next.isEnabled());
            next.performClick();
            screens.until(RegistrationScreen.class, 8000);
            assertTrue(servers.requests("api.marketplace.example").toString(),
                servers.requests("api.marketplace.example").contains("POST /hub/registration"));
        } finally {
            flags(true);
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a tall phone: the three rows show at once
    public void withThreeTermsTheContinueWaitsForEveryBox() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            final Application app = ReadyPhone.prepare();
            flags(false);
            GateKeeper.instance.putFlags(Map.of("is_registration_v3_landing_tyc_multi_checkbox_enabled", true));
            final Activity landing = DriverDay.open("meli://registration/landing/pf/native?contextual=normal");
            DriverDay.settle(300);
            final View next = landing.findViewById(R.id.hubLandingActivityContinueBtn);
            final ViewGroup boxes = landing.findViewById(R.id.checkboxContainer);
            assertEquals(DriverDay.texts(landing).toString(), 3, boxes.getChildCount());
            boxes.getChildAt(0).findViewById(R.id.checkbox).performClick();
            boxes.getChildAt(2).findViewById(R.id.checkbox).performClick();
            assertFalse(next.isEnabled());
            boxes.getChildAt(1).findViewById(R.id.checkbox).performClick();
            assertTrue(next.isEnabled());

            // A term's button opens its page on the hub's disclaimer screen.
            boxes.getChildAt(1).findViewById(R.id.button).performClick();
            final Intent read = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(HubDisclaimerWebViewActivity.class.getName(), app.getPackageManager().resolveActivity(read, 0).activityInfo.name);
            assertTrue(read.getDataString(), read.getData().getQueryParameter("url").endsWith("/ayuda/autorizacion-para-el-tratamiento-de-datos_20748"));
        } finally {
            flags(true);
        }
    }

    @Test
    public void theValveWithoutItsLinkShowsTheErrorAndOpensNothing() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            final Application app = ReadyPhone.prepare();
            final Screens screens = open(app, new Intent(app, RegistrationLandingValveActivity.class));
            screens.settle(300);
            final RegistrationLandingValveActivity valve = (RegistrationLandingValveActivity) screens.top();
            assertFalse(valve.isFinishing());
            assertNull(Shadows.shadowOf(app).getNextStartedActivity());
            final List<String> texts = DriverDay.texts(valve);
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("REG-01")));
        }
    }

    /** The hub's flags that pick the web landing, or the native one with its terms checkbox; they outlive the test. */
    private static void flags(final boolean webLanding) {
        GateKeeper.instance.putFlags(Map.of("is_registration_v3_webview_landing_pf_enabled", webLanding,
            "is_registration_v3_landing_tyc_checkbox_enabled", !webLanding,
            "is_registration_v3_landing_tyc_multi_checkbox_enabled", false));
    }

    /** A navigation the user started on the page, as the WebView reports it. */
    private static WebResourceRequest request(final Uri url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}

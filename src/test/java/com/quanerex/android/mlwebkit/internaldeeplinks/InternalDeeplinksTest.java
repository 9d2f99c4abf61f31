/*
 * Tests for internal deep links. Before each test, local servers are started, a prepared phone is
 * set up, the internal deep-link flag is turned on and the site is set to MLA. Setup then polls
 * until the deep-link repository has local storage. Each test then opens web view links through
 * the manifest's activity for the link and reads the query parameters left on that activity's
 * intent.
 */
package com.quanerex.android.mlwebkit.internaldeeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.quanerex.android.commons.core.model.SiteId;
import com.quanerex.android.commons.core.utils.CountryConfigManager;
import com.quanerex.android.commons.gatekeeper.GateKeeper;
import com.quanerex.android.mlwebkit.internaldeeplinks.repository.DeeplinksRepository;
import com.quanerex.android.remote.configuration.keepnite.KeepniteConfig;
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags;
import com.tortadex.android.gorgory.ReadyPhone;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Internal deep links: when the driver's site is chosen, the web configurator downloads the site's
 * deep-link configuration from the CDN (deeplinks/production/v1/ML-{site}.json) and keeps it; a
 * web page link (meli://webview/?url=) then takes the params of the config that matches its page
 * (the exact path first, else a path pattern), and keeps its own where it gives them.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class InternalDeeplinksTest {

    // Started and installed in setUp and closed in tearDown, so each test gets its own servers.
    private Servers servers;
    private Application app;

    @Before
    public void setUp() throws Exception {
        servers = new Servers().start().install();
        app = ReadyPhone.prepare();
        // The remote flag that turns internal deep links on.
        if (KeepniteFlags.config == null) {
            // Set only when empty, so a config already present in the process is kept; the
            // anonymous class overrides nothing.
            KeepniteFlags.config = new KeepniteConfig() { };
        }
        // The gatekeeper is initialised before the flag is put, so the flag is stored in a live
        // instance.
        GateKeeper.init(app);
        GateKeeper.instance.putFlags(Map.of("is_internal_deeplinks_enabled", true));
        // Choosing the site is the step the class comment ties to the configuration download,
        // which the loop below waits for.
        CountryConfigManager.saveSiteId(SiteId.MLA, app);
        // Polls every 50 ms for at most 10 s and does not fail on timeout; the first test's
        // assertNotNull then reports a missing download.
        long until = System.currentTimeMillis() + 10000;
        while (DeeplinksRepository.getLocalStorage() == null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() {
        servers.close();
    }

    private Activity open(String page, String params) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("meli://webview/?url=" + Uri.encode(page) + params))
                .setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aWebLinkTakesTheParamsOfTheDownloadedConfig() throws Exception {
        assertNotNull("the site's configuration was downloaded", DeeplinksRepository.getLocalStorage());

        Activity landing = open("https://api.example/pages/driver_help", "");

        // The params the config matched are read from the landing screen's own intent data.
        assertEquals("Driver help", landing.getIntent().getData().getQueryParameter("title"));
        assertEquals("0", landing.getIntent().getData().getQueryParameter("toolbar_elevation"));
        assertEquals("Driver help", ((androidx.appcompat.app.AppCompatActivity) landing).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aPatternMatchesOtherPagesAndTheLinksOwnParamsStay() throws Exception {
        // The faq page has no exact entry but matches a pattern, so it gets that entry's title.
        assertEquals("Help", open("https://api.example/pages/faq", "").getIntent().getData().getQueryParameter("title"));
        // A title already in the link wins over the config's.
        assertEquals("Mine", open("https://api.example/pages/driver_help", "&title=Mine").getIntent().getData().getQueryParameter("title"));
        // A page on another host matches no entry, so no title is added.
        assertNull(open("https://www.example/help", "").getIntent().getData().getQueryParameter("title"));
    }
}

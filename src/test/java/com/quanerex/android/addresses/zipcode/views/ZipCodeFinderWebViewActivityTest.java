package com.quanerex.android.addresses.zipcode.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.quanerex.android.commons.core.utils.CountryConfigManager;
import com.quanerex.android.commons.core.model.SiteId;
import com.tortadex.android.gorgory.ReadyPhone;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The zip code finder: the finder page asks for a zip code's place (its retrieve_zip_code call),
 * the server answers it and the screen hands it back; an unknown zip code hands back the error.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class ZipCodeFinderWebViewActivityTest {

    private Servers servers;
    private Application app;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        servers = new Servers().start().install();
        app = ReadyPhone.prepare();
        CountryConfigManager.saveSiteId(SiteId.MLA, app);
    }

    @After
    public void tearDown() {
        servers.close();
    }

    private ShadowActivity search(String zipCode) throws Exception {
        ZipCodeFinderWebViewActivity finder = Robolectric.buildActivity(ZipCodeFinderWebViewActivity.class).setup().get();
        finder.onJavascriptCall(finder.findViewById(com.tortadex.driver.R.id.landing_web_view), "retrieve_zip_code", Map.of("zip_code", zipCode),
                (result, failure) -> answers.add(result));
        long until = System.currentTimeMillis() + 10000;
        while (!finder.isFinishing() && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return Shadows.shadowOf(finder);
    }

    @Test
    public void aZipCodeIsFoundAndHandedBack() throws Exception {
        ShadowActivity finder = search("1414");

        assertEquals(Activity.RESULT_OK, finder.getResultCode());
        String location = finder.getResultIntent().getStringExtra("location");
        assertTrue(location, location.contains("\"city\":\"Buenos Aires\""));
        assertTrue(location, location.contains("\"zip_code\":\"1414\""));
    }

    @Test
    public void anUnknownZipCodeHandsBackTheServersError() throws Exception {
        ShadowActivity finder = search("9999");

        assertEquals(Activity.RESULT_CANCELED, finder.getResultCode());
        assertTrue(finder.getResultIntent().getStringExtra("error"), finder.getResultIntent().getStringExtra("error").contains("status=404"));
    }
}

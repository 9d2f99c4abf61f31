package com.quanerex.android.addresses.zipcode.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow;
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormActivity;
import com.quanerex.android.commons.core.utils.CountryConfigManager;
import com.quanerex.android.commons.core.model.SiteId;
import com.quanerex.android.mlwebkit.landing.WebkitLandingActivityTest;
import com.tortadex.android.gorgory.ReadyPhone;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The addresses library from its link: the list of the driver's addresses, the form that adds one
 * and the zip code finder it opens (its page asks for a zip code's place by its retrieve_zip_code
 * call, the server answers it and the place goes back to the form); an unknown zip code hands back
 * the error.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class ZipCodeFinderWebViewActivityTest {

    private OnRoute driver;

    @Before
    public void setUp() throws Exception {
        driver = new OnRoute();
        Application app = ReadyPhone.prepare();
        CountryConfigManager.saveSiteId(SiteId.MLA, app);
    }

    @After
    public void tearDown() {
        driver.close();
    }

    /** The finder's page asks for the zip code's place; waits until the screen closes. */
    private static ShadowActivity search(ZipCodeFinderWebViewActivity finder, String zipCode) throws Exception {
        finder.onJavascriptCall(finder.findViewById(com.tortadex.driver.R.id.landing_web_view), "retrieve_zip_code", Map.of("zip_code", zipCode),
                (result, failure) -> { });
        long until = System.currentTimeMillis() + 10000;
        while (!finder.isFinishing() && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return Shadows.shadowOf(finder);
    }

    /** The text field under this label. */
    private static EditText field(Activity screen, String label) {
        return OnRoute.find((View) OnRoute.withText(screen, label).getParent(), EditText.class);
    }

    @Test
    public void anAddressIsAddedWithThePlaceTheFinderFound() throws Exception {
        Activity list = driver.openLink("meli://addresses/list?app=driver");
        assertNotNull(OnRoute.describe(list.getWindow().getDecorView()), OnRoute.withText(list, "You have no addresses yet"));
        driver.click(list, "Add an address");
        ZipCodeFinderWebViewActivity finder = (ZipCodeFinderWebViewActivity) driver.click(list, "I don't know my zip code");
        // The site's finder page, whose address the activity formats with the site's host name.
        WebView web = WebkitLandingActivityTest.webView(finder.getWindow().getDecorView());
        // The page loads from a background thread.
        long until = System.currentTimeMillis() + 10000;
        while (Shadows.shadowOf(web).getLastLoadedUrl() == null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("https://www.tortadex.com.ar/addresses/zipcodefinder", Shadows.shadowOf(web).getLastLoadedUrl());

        ShadowActivity found = search(finder, "1414");
        assertEquals(Activity.RESULT_OK, found.getResultCode());
        // The place goes back to the screen that opened the finder by its link (the task hands it the link as started).
        assertEquals(list, driver.follow());
        assertEquals("1414", field(list, "Zip code").getText().toString());
        assertEquals("Buenos Aires", field(list, "City").getText().toString());
        field(list, "Street").setText("Av. Cabildo");
        field(list, "Number").setText("1234");
        driver.click(list, "Save address");

        assertNotNull(OnRoute.describe(list.getWindow().getDecorView()), OnRoute.withText(list, "Av. Cabildo 1234, Buenos Aires (1414)"));
        // Choosing it ends the list with the address.
        driver.click(list, "Av. Cabildo 1234, Buenos Aires (1414)");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        assertEquals("Av. Cabildo", ((AddressesFloxFlow.Response) Shadows.shadowOf(list).getResultIntent()
                .getSerializableExtra(AddressesFormActivity.ADDRESSES_RESPONSE_EXTRA)).getAddress().getStreetName());
    }

    @Test
    public void theFinderStaysOpenWhileTheDriverIsInAnotherApp() {
        ActivityController<ZipCodeFinderWebViewActivity> finder = Robolectric.buildActivity(ZipCodeFinderWebViewActivity.class).setup();
        finder.pause().stop();
        assertFalse("stopping is no cancel", finder.get().isFinishing());
    }

    @Test
    public void anUnknownZipCodeHandsBackTheServersError() throws Exception {
        ShadowActivity finder = search(Robolectric.buildActivity(ZipCodeFinderWebViewActivity.class).setup().get(), "9999");

        assertEquals(Activity.RESULT_CANCELED, finder.getResultCode());
        assertTrue(finder.getResultIntent().getStringExtra("error"), finder.getResultIntent().getStringExtra("error").contains("status=404"));
    }
}

package com.tortadex.driver.step.profilepersonaldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;

import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.profile.ProfileActivity;
import com.tortadex.driver.step.profilepersonaldata.view.ProfilePersonalDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The profile's personal data row shows what the server holds of the driver. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class ProfilePersonalDataActivityTest {

    @Test
    public void theProfileOpensTheDriversPersonalData() throws Exception {
        try (OnRoute route = new OnRoute()) {
            // The screen shows its step once location may also be used in the background, as on a phone set up for work.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            route.startRoute("HX7Q2");
            Activity profile = route.open("profile");
            assertEquals(ProfileActivity.class, profile.getClass());
            Activity data = route.click(profile, "Personal data");
            assertEquals(ProfilePersonalDataActivity.class, data.getClass());
            assertNotNull(OnRoute.describe(data.getWindow().getDecorView()), OnRoute.withText(data, "driver.test@local.test"));
        }
    }
}

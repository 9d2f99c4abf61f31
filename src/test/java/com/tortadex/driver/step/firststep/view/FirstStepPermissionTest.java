package com.tortadex.driver.step.firststep.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tortadex.android.gorgory.ReadyPhone;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runtime permissions of the flow's screens: the first step asks the system for what is not
 * granted: the phone's location.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class FirstStepPermissionTest {

    private Servers servers;
    private Application app;

    @Before
    public void setUp() {
        servers = new Servers().start().install();
        app = ReadyPhone.prepare();
    }

    @After
    public void tearDown() {
        // Runs after each test, failed ones too, so the next test can start its own servers.
        servers.close();
    }

    @Test
    public void theFirstStepAsksForTheLocationNotGranted() throws Exception {
        // Only fine location is denied; the other permissions keep whatever state ReadyPhone left.
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("flex://flow")).setPackage(app.getPackageName());
        // Resolving the link with no flags gives the activity that the app's manifest declares for
        // it.
        String name = app.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        // setup() takes the activity through create, start and resume, as a launch would.
        Activity first = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), link).setup().get();
        // Runs the main looper's posted work, where the screen may post its permission request.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(first).getLastRequestedPermission();
        assertNotNull("the system prompt is shown", asked);
        // The comparison is exact, so the request must name fine location alone.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);
    }
}

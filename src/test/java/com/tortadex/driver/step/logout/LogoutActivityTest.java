/*
 * Opens the logout deep link the way the system would: the package manager resolves the link to an
 * activity, that activity is built with the link's intent, and the main looper is drained before
 * any check. Before each test, local servers start and a site key of "MLA" is written to the
 * default shared preferences. After each test the servers close. A full logout is expected to
 * start the splash in a cleared task, finish itself and drop the site key. A soft logout keeps the
 * key, and the tests pin down which query values and extras make a link soft.
 */
package com.tortadex.driver.step.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.tortadex.driver.mvvm.splash.SplashActivity;
import com.tortadex.driver.util.DriverSharedPreferences;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The logout deep link (flex://logout?soft=) as the manifest routes it to LogoutActivity. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class LogoutActivityTest {

    // Created anew before each test and closed after it, so no test sees another's servers.
    private Servers servers;

    @Before
    public void startServers() {
        servers = new Servers().start().install();
        // commit() writes synchronously, so the key is already stored when the activity reads or
        // clears it; the tests then check whether logout removed or kept it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("siteKey", "MLA").commit();
    }

    @After
    public void stopServers() {
        servers.close();
    }

    // Resolves the activity from the manifest instead of naming LogoutActivity, so the intent
    // filter itself is under test. setPackage keeps resolution inside this app, and a link nothing
    // handles makes resolveActivity return null and the test fail.
    private static Activity open(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup() takes the activity through create, start and resume with the link's intent as
        // its own.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // Runs whatever the activity posted to the main thread, such as starting the next screen,
        // before the caller asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void fullLogoutRestartsAtTheSplashInAClearedTask() throws Exception {
        Activity logout = open("flex://logout?soft=false");

        assertTrue(logout instanceof LogoutActivity);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Checks the clear-task bit alone in the flag mask, so other flags on the intent do not
        // matter.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(logout.isFinishing());
        assertNull(DriverSharedPreferences.getSiteKey(logout));
    }

    @Test
    public void softLogoutKeepsTheSiteKey() throws Exception {
        // Upper-case TRUE is expected to count as soft, so the value is read without regard to
        // case.
        Activity logout = open("flex://logout?soft=TRUE");

        assertTrue(((LogoutActivity) logout).isSoftLogout(logout.getIntent()));
        assertEquals("MLA", DriverSharedPreferences.getSiteKey(logout));
    }

    @Test
    public void aSoftExtraMakesAnyLinkSoft() throws Exception {
        Activity logout = open("flex://logout?soft=1");
        LogoutActivity activity = (LogoutActivity) logout;

        // A query value of 1 is not read as soft.
        assertFalse(activity.isSoftLogout(logout.getIntent()));
        // A copy of the same intent with a boolean "soft" extra set to true is soft, whatever the
        // link's query says.
        assertTrue(activity.isSoftLogout(new Intent(logout.getIntent()).putExtra("soft", true)));
    }
}

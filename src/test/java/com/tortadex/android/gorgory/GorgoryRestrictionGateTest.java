/*
 * Drives the app's restriction gate through its real launcher screen on a phone that ReadyPhone
 * makes healthy, so each test breaks only the settings it writes. Most tests write the broken
 * setting before the launcher opens, then read what the gate left behind: the fragment tagged
 * RestrictionModal, an intent for RestrictionActivity, toasts, or the tracks the local tracking
 * server stored. The LOW test instead opens the screen first and calls showRestrictions directly.
 * A new Servers instance is started and installed before each test and closed after it, so the
 * tracks a test reads come from that test's own server.
 */
package com.tortadex.android.gorgory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.tortadex.android.gorgory.domain.ChangedHour;
import com.tortadex.android.gorgory.domain.RemovedSimMode;
import com.tortadex.android.gorgory.domain.Restriction;
import com.tortadex.android.gorgory.ui.RestrictionActivity;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The restriction gate as MainApplication registers it: every resumed screen is checked against
 * the phone, a failing restriction shows its screen (HIGH), its modal (MEDIUM) or a toast (LOW),
 * and the failed list is tracked.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class GorgoryRestrictionGateTest {

    // Created and installed in setUp and closed in tearDown, once per test; the tracks lookup uses
    // its tracking-server URL.
    private Servers servers;
    private Application app;

    @Before
    public void setUp() {
        servers = new Servers().start().install();
        // Gives the application with SIM, location, automatic time, Wi-Fi and permissions already
        // set, so a test only has to break one of them.
        app = ReadyPhone.prepare();
    }

    @After
    public void tearDown() {
        servers.close();
    }

    /** The app's launcher screen, opened as the phone's launcher opens it. */
    private AppCompatActivity openLauncher() throws Exception {
        // The launcher activity is resolved through the package manager rather than named, so the
        // test opens whichever activity the manifest marks as the launcher.
        Intent link = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        // setup() runs create, start and resume; idling the main looper afterwards runs anything
        // posted during those callbacks, so a modal or a started screen is in place before the
        // caller looks.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), link).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (AppCompatActivity) activity;
    }

    @Test
    public void airplaneModeShowsTheModalThatOpensTheSettingsAndIsTracked() throws Exception {
        // The phone keeps the setting in Global and answers System reads of it from there.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        AppCompatActivity screen = openLauncher();

        // A null lookup means no modal was added under that tag.
        DialogFragment modal = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("RestrictionModal");
        assertNotNull("the airplane-mode modal is shown", modal);
        // Polls the tracking server for up to 15 s until the list for this path is no longer "[]",
        // so the assertion sees the stored JSON text.
        String tracks = ReadyPhone.tracks(servers.url("api.tracking.example"), "/driver/app/restriction/failed", Duration.ofSeconds(15));
        assertTrue(tracks, tracks.contains("airplane_mode"));

        // Closed while still in airplane mode: the wireless settings open.
        modal.dismiss();
        // Idling lets the dismiss and whatever it starts run before the started intents are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent settings = Shadows.shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity removes one intent per call, so other screens the app started are
        // skipped until the wireless-settings intent is found or none is left.
        while (settings != null && !Settings.ACTION_WIRELESS_SETTINGS.equals(settings.getAction())) {
            settings = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the wireless settings open", settings);
    }

    @Test
    public void developerModeOpensTheRestrictionScreenEvenWithAirplaneModeOn() throws Exception {
        // Developer mode is written to Secure, on top of airplane mode, to show which of the two
        // failing restrictions the gate picks.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        AppCompatActivity screen = openLauncher();
        // HIGH wins over MEDIUM: no airplane-mode modal.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("RestrictionModal"));

        // Intents without a component are skipped so the first explicit screen the launcher
        // started is the one compared.
        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        while (started != null && started.getComponent() == null) {
            started = Shadows.shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(RestrictionActivity.class.getName(), started.getComponent().getClassName());
        // The title arrives as a string resource id; 0 is the default returned when the extra is
        // absent.
        assertEquals(R.string.gorgory_developer_mode_title, started.getIntExtra(RestrictionActivity.TITLE_ID, 0));
        // Building the restriction screen from that same intent shows that it resolves the id into
        // the text of its title view.
        RestrictionActivity restrictionScreen = Robolectric.buildActivity(RestrictionActivity.class, started).setup().get();
        assertEquals(app.getString(R.string.gorgory_developer_mode_title),
                ((android.widget.TextView) restrictionScreen.findViewById(R.id.gorgory_title)).getText().toString());
        // The restriction screen itself must not trigger the gate into starting another
        // restriction screen.
        assertNull("the restriction screen does not open over itself", Shadows.shadowOf(restrictionScreen).getNextStartedActivity());
    }

    @Test
    public void lowRestrictionsAreAllShownOncePerCooldown() throws Exception {
        AppCompatActivity screen = openLauncher();
        // These are broken after the launcher is open, so its own check on resume does not show
        // them and the counts below come only from the direct calls.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        Shadows.shadowOf(app.getSystemService(android.telephony.TelephonyManager.class))
                .setSimState(android.telephony.TelephonyManager.SIM_STATE_ABSENT);
        LinkedHashSet<Restriction> low = new LinkedHashSet<>(Arrays.asList(
                new ChangedHour(Restriction.Priority.LOW), new RemovedSimMode(Restriction.Priority.LOW)));
        // Counts are taken relative to this baseline because earlier screens may already have
        // shown toasts.
        int before = ShadowToast.shownToastCount();

        GorgoryRestrictionGate.INSTANCE.showRestrictions(low, screen);
        assertEquals("each LOW restriction shows its toast", before + 2, ShadowToast.shownToastCount());
        GorgoryRestrictionGate.INSTANCE.showRestrictions(low, screen);
        assertEquals("nothing again within five minutes", before + 2, ShadowToast.shownToastCount());
        // Moves the main looper's clock forward five minutes; with the cooldown over, the two
        // restrictions toast again, giving before + 2 + 2 = before + 4.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        GorgoryRestrictionGate.INSTANCE.showRestrictions(low, screen);
        assertEquals("shown again after the cooldown", before + 4, ShadowToast.shownToastCount());
    }

    @Test
    public void aHealthyPhoneShowsNothing() throws Exception {
        AppCompatActivity screen = openLauncher();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("RestrictionModal"));
        Intent started;
        // Drains every started intent; an intent without a component yields null, which never
        // equals the restriction screen's name.
        while ((started = Shadows.shadowOf(screen).getNextStartedActivity()) != null) {
            assertTrue(!RestrictionActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
        }
    }
}

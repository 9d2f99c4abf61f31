/*
 * Opens the notification center and its settings screen through their deep links and checks what
 * each screen shows and what reaches the server. The signed-out tests use bare servers, and the
 * signed-in tests use an OnRoute. Tests that open the center through open() keep its activity
 * controller in a field, so the @After method can take the screen down. OnRoute tests close their
 * route with try-with-resources instead. A last test checks the NotifDto parcel round trip on its
 * own.
 */
package com.quanerex.notificationcenter.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Switch;

import com.quanerex.notificationcenter.mvp.model.NotifDto;
import com.quanerex.notificationcenter.settings.NotificationSettingsActivity;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.servers.Servers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The notification center and its settings as their deep links (logistics://notification_center, _settings) open them. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class NotifCenterActivityTest {

    // Set only by open(). It stays null in the tests that open screens through OnRoute, and
    // close() then does nothing.
    private org.robolectric.android.controller.ActivityController<? extends Activity> opened;

    private Activity open() throws Exception {
        // setPackage restricts resolution to the app's own package, so no other handler of the
        // scheme can be picked.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("logistics://notification_center"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class comes from the manifest's intent filter rather than being named, so
        // the test follows whatever the link is declared for. For an undeclared link,
        // resolveActivity returns null and this line throws.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // when it is returned.
        opened = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        // Idling the main looper runs the work posted during setup before the test reads any
        // views.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return opened.get();
    }

    /** Closes the center a test opened, so that its presenter leaves the event bus (shared by the tests). */
    @After
    public void close() {
        if (opened != null) {
            // The steps follow the lifecycle order; destroying directly would skip the pause and
            // stop callbacks.
            opened.pause().stop().destroy();
        }
    }

    @Test
    public void signedOutTheCenterAsksToLogIn() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            Activity activity = open();

            assertEquals(NotifCenterActivity.class, activity.getClass());
            OnRoute.assertShown(activity, activity.getString(R.string.notifcenter_title));
            OnRoute.assertShown(activity, activity.getString(R.string.notifcenter_not_logged_title));
            // The feedback view, the list and the banner are all checked, so a screen that showed
            // the list or the banner alongside the signed-out view would fail.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.notifcenter_feedback_view).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.notifcenter_recyclerview_container).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.bannerContainer).getVisibility());
        }
    }

    @Test
    public void withNotificationsOffTheCenterStillOpensSignedOut() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            // Turning the app's notifications off in the NotificationManager shadow is the
            // condition under which the center builds its banner.
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class))
                    .setNotificationsEnabled(false);

            Activity activity = open();

            // The banner is built, then the signed-out screen takes its place.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.notifcenter_feedback_view).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.bannerContainer).getVisibility());
        }
    }

    @Test
    public void aTappedNotificationOpensAndComesBackRead() throws Exception {
        try (OnRoute route = new OnRoute()) {
            // The signed-in route makes the center load the server's notifications, and the
            // assertions rely on one titled New delivery zone.
            Activity center = route.openLink("logistics://notification_center");
            assertNotNull(OnRoute.withText(center, "From Monday your routes include Nunez."));
            View row = OnRoute.withText(center, "New delivery zone");
            // The title text is not clickable itself; the first clickable ancestor is the row
            // whose click opens the notification.
            while (!row.isClickable()) {
                row = (View) row.getParent();
            }
            row.performClick();
            // The notification's link (flex://flow) opens the driver's flow.
            assertNotEquals(NotifCenterActivity.class, route.follow().getClass());

            // back() must return the same center instance, so the dimming checked below comes from
            // the screen that was already open.
            assertEquals(center, route.back());
            View shown = (View) OnRoute.withText(center, "New delivery zone").getParent();
            // The 0.01 tolerance absorbs float rounding of the alpha value.
            assertEquals("the opened notification is dimmed as read", 0.6f, shown.getAlpha(), 0.01f);
            // The raw JSON fragment requires the server's copy of n-1 to be marked watched, which
            // shows the tap sent the read mark. The check depends on the field order the server
            // writes.
            assertTrue(route.call("api.example", "GET", "users/me/newsgroups", "").toString()
                    .contains("\"newsgroup_id\":\"n-1\",\"type\":\"standard\",\"deeplink\":\"flex://flow\",\"watched\":true"));
            // The center's link opened again reaches the open center, which keeps its news.
            assertEquals(center, route.openLink("logistics://notification_center"));
            // Finding the text again shows that the reused screen kept its list after the new
            // intent.
            assertNotNull(OnRoute.withText(center, "New delivery zone"));
        }
    }

    @Test
    public void aSwitchedSettingIsKeptForTheNextVisit() throws Exception {
        try (OnRoute route = new OnRoute()) {
            Activity settings = openSettings(route);
            // The described decor view is the failure message, so a wrong screen reports what it
            // actually showed.
            assertEquals(OnRoute.describe(settings.getWindow().getDecorView()), NotificationSettingsActivity.class, settings.getClass());
            assertNotNull(OnRoute.describe(settings.getWindow().getDecorView()), OnRoute.withText(settings, "Changes to my route"));
            // Each setting row holds its label and a preference_switch. Searching from the label's
            // parent picks the switch of this row.
            Switch routeChanges = (Switch) ((View) OnRoute.withText(settings, "Changes to my route").getParent()).findViewById(R.id.preference_switch);
            assertTrue(routeChanges.isChecked());
            // The setting starts on, so this click turns it off and triggers a save.
            routeChanges.performClick();
            route.follow();

            Activity again = route.openLink("logistics://notification_settings");
            // A new activity instance means the switch states below are loaded afresh, so they
            // show what was saved.
            assertNotEquals(settings, again);
            View row = (View) OnRoute.withText(again, "Changes to my route").getParent();
            assertFalse(((Switch) row.findViewById(R.id.preference_switch)).isChecked());
            // The other setting is still on, which shows that only the clicked switch changed.
            assertTrue(((Switch) ((View) OnRoute.withText(again, "Buyers' answers").getParent()).findViewById(R.id.preference_switch)).isChecked());
        }
    }

    @Test
    public void aSwitchTheServerRefusesGoesBackAndIsSentOnce() throws Exception {
        try (OnRoute route = new OnRoute()) {
            Activity settings = openSettings(route);
            Switch routeChanges = (Switch) ((View) OnRoute.withText(settings, "Changes to my route").getParent()).findViewById(R.id.preference_switch);
            // The session ends on the server (signed out elsewhere), so the save is refused.
            route.call("mobile.example", "DELETE", "mobile_authentications?access_token=" + route.token, "");
            routeChanges.performClick();
            route.follow();

            assertTrue("the refused switch shows its saved value again", routeChanges.isChecked());
            // Counting the PUT requests recorded for that host shows the refused save was sent
            // exactly once: zero would mean the switch reverted without sending, and two would
            // mean a retry.
            assertEquals(1, route.servers.requests("mobile.marketplace.example").stream()
                    .filter(r -> r.startsWith("PUT ")).count());
        }
    }

    @Test
    public void aParceledNotificationKeepsItsDirtyAndWatchedFlags() {
        NotifDto dirty = new NotifDto();
        // Only dirty is set, so a swapped write or read order would show up as watched turning
        // true.
        dirty.setDirty(true);
        Parcel parcel = Parcel.obtain();
        dirty.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the parcel, so it has to be rewound before
        // reading.
        parcel.setDataPosition(0);

        // The Parcel constructor must read the fields in the order writeToParcel wrote them.
        NotifDto back = new NotifDto(parcel);
        parcel.recycle();
        assertTrue(back.isDirty());
        assertFalse(back.isWatched());
    }

    /** Opens the settings screen, which loads only on a network with internet. */
    private static Activity openSettings(OnRoute route) throws Exception {
        android.net.ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        // A new capability set that holds only internet replaces whatever the active network had.
        Shadows.shadowOf(wifi).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        return route.openLink("logistics://notification_settings");
    }
}

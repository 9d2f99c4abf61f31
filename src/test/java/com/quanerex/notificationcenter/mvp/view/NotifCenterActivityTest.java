package com.quanerex.notificationcenter.mvp.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.servers.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** J25: the notification center as its deep link (logistics://notification_center) opens it. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class NotifCenterActivityTest {

    private Servers servers;

    @Before
    public void startServers() {
        servers = new Servers().start().install();
    }

    @After
    public void stopServers() {
        servers.close();
    }

    private static Activity open() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("logistics://notification_center"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void signedOutTheCenterAsksToLogIn() throws Exception {
        Activity activity = open();

        assertEquals(NotifCenterActivity.class, activity.getClass());
        OnRoute.assertShown(activity, activity.getString(R.string.notifcenter_title));
        OnRoute.assertShown(activity, activity.getString(R.string.notifcenter_not_logged_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notifcenter_feedback_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.notifcenter_recyclerview_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bannerContainer).getVisibility());
    }

    @Test
    public void withNotificationsOffTheCenterStillOpensSignedOut() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class))
                .setNotificationsEnabled(false);

        Activity activity = open();

        // The banner is built, then the signed-out screen takes its place.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notifcenter_feedback_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bannerContainer).getVisibility());
    }
}

/*
 * Base activity that reads an incoming deep link and starts event tracking when a tapped-event
 * extra is present. It passes the target step and any notification data to a subclass, then closes
 * itself.
 */
package com.tortadex.driver.deeplinkhandler;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.driver.model.DriverNotificationDataDTO;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.tortadex.driver.tracking.PageEventTracker;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;

public abstract class MeliDriverDeepLinkHandlerBaseActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();

        if (getIntent().hasExtra("notification_tapped_event_extra")){
            // Tracking starts only when the intent carries the tapped-event extra.
            final TrackDTO trackDTO = getIntent().getParcelableExtra("notification_tapped_event_extra");
            PageEventTracker pageEventTracker = new PageEventTracker();
            pageEventTracker.startEventTracking(this, trackDTO);
        }

        DriverNotificationDataDTO driverNotificationDataDTO = null;

        // This stays null when the notification extra is absent, and the subclass receives that
        // null.
        if (getIntent().hasExtra("data_notification")) {
            driverNotificationDataDTO = getIntent().getParcelableExtra("data_notification");
        }

        String screenToRedirect;
        // With no URI, the error is reported, yet the subclass is still called with a null screen.
        if (uri == null) {
            screenToRedirect = null;
            CrashReporter.reportWithContext("DEEPLINKING_ERROR", "There wasn't any deeplink", new TrackableException("Error handling the deeplink"));
        } else {
            // getQueryParameter gives null when the link has no current_step parameter.
            screenToRedirect = uri.getQueryParameter("current_step");
        }

        handleDeepLink(screenToRedirect, driverNotificationDataDTO);
        // finish() runs straight after handling, so this activity closes as soon as the subclass
        // has routed the link.
        finish();
    }

    /**
     * Either argument may be null: the screen when the link or its parameter is missing, and the
     * data when the extra is absent.
     */
    public abstract void handleDeepLink(String screenToRedirect, DriverNotificationDataDTO firebaseMessage);

}

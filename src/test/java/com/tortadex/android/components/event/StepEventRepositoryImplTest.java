/*
 * Exercises StepEventRepositoryImpl in two ways. First, a signed-in route's scan flow reaches its
 * summary screen, whose share starts a chooser. Second, a repository with no commands loaded is
 * called directly, with a handler lambda that collects what it receives into the custom list.
 */
package com.tortadex.android.components.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.tortadex.delta_components.model.event.step.ShareTextEvent;
import com.tortadex.delta_components.model.event.step.ShareTextType;
import com.tortadex.delta_components.model.event.step.StepEvent;
import com.tortadex.driver.presenterview.flow.DriverDay;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The step events of server-driven screens as the golf screens register them: the scan flow's
 * share opens the system chooser with the server's text, an event without a loaded command
 * goes to the screen's own handler.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class StepEventRepositoryImplTest {

    // Collects the events passed to the handler. JUnit makes a new instance of the class for each
    // test, so the list starts empty.
    private final List<StepEvent> custom = new ArrayList<>();

    @Test
    public void theScanSummarysShareOpensTheChooserWithTheServersText() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.backgroundTracking();
            // Clicking Done in the scan flow returns the summary screen that opens next.
            Activity summary = route.click(route.openLink("flex://scan"), "Done");
            DriverDay.click(summary, "Share");
            // Waits for the share to start its intent before the shadow is read.
            DriverDay.settle(500);

            Intent chooser = Shadows.shadowOf(summary).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            // The exact text comes from the server's route R-1001, with none of its 4 packages
            // loaded.
            assertEquals("Route R-1001: 0 of 4 packages loaded.", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void anEventWithoutALoadedCommandGoesToTheScreensHandler() {
        // This bare activity is only checked afterwards for started intents; executeEvents
        // receives null as its last argument, not this activity.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A new repository has no command loaded, so the share event has nothing to run and goes
        // to the handler.
        StepEventRepositoryImpl empty = new StepEventRepositoryImpl();
        ShareTextEvent share = new ShareTextEvent("text", ShareTextType.TEXT_HTML);
        empty.executeEvents((event, extras) -> {
            custom.add(event);
            // The handler is a Kotlin function type seen from Java, so it has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        }, List.of(share), null);

        // assertSame requires the very object that was passed in, not an equal copy.
        assertSame(share, custom.get(0));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}

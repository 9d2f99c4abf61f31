/*
 * Starts the buyer wait from the not-delivered step of shipment 41000002, checks that the header
 * title counts down from at most five minutes, then delivers a buyer answer through the app's push
 * service. An answer for this shipment reopens its detail screen. An answer for another shipment
 * leaves the timer running. Once the full five minutes pass, the timer shows 00:00 and a button
 * leads back to the not-delivered step.
 */
package com.tortadex.driver.step.timer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.quanerex.android.notifications.commons.services.MeliFirebaseMessagingService;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.detail.view.DetailActivity;
import com.tortadex.driver.step.timer.view.NotDeliverTimerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The wait timer: the driver waits for the buyer, whose answer comes as a push and moves the flow on. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class NotDeliverTimerActivityTest {

    /** The buyer's answer as the push service hands it to the app. */
    private static void buyerAnswers(String shipmentId, String connection) {
        // Fills the push data the service reads: the notification type, the shipment the answer is
        // for, the buyer's connection and the action type.
        Bundle data = new Bundle();
        data.putString("notification_type", "flex_not_deliver_buyer_action");
        data.putString("shipment_id", shipmentId);
        data.putString("connection", connection);
        data.putString("action_type", "buyer_answer");
        // Creates the messaging service through Robolectric and hands it the message directly, the
        // path a real push takes into the app.
        Robolectric.buildService(MeliFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    // Shared setup: both tests reach the running timer this way, and it checks that the count is
    // falling.
    private static Activity waitForTheBuyer(OnRoute route) throws Exception {
        route.startRoute("HX7Q2", "KP3M9");
        Activity timer = route.click(route.open("not_delivered_41000002"), "Wait for the buyer");
        assertEquals(NotDeliverTimerActivity.class, timer.getClass());
        // The title counts the wait down (mm:ss).
        int left = secondsLeft(timer);
        // The wait starts within five minutes: more than 240 and at most 300 seconds left.
        org.junit.Assert.assertTrue(left > 240 && left <= 300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // After 5 seconds of looper time at least 4 have come off, allowing one second of tick
        // rounding; for example 300 left must become 296 or less.
        org.junit.Assert.assertTrue(secondsLeft(timer) <= left - 4);
        return timer;
    }

    private static int secondsLeft(Activity timer) {
        String title = ((android.widget.TextView) timer.findViewById(com.tortadex.driver.R.id.melidriver_component_timer_header_title)).getText().toString();
        // The whole title must match, with minutes and seconds as two digits each.
        java.util.regex.Matcher time = java.util.regex.Pattern.compile("We asked .+ to come out: (\\d\\d):(\\d\\d) left").matcher(title);
        org.junit.Assert.assertTrue(title, time.matches());
        // "04:59 left" gives 4 * 60 + 59 = 299 seconds.
        return Integer.parseInt(time.group(1)) * 60 + Integer.parseInt(time.group(2));
    }

    @Test
    public void theBuyersAnswerOpensTheDeliveryAgain() throws Exception {
        try (OnRoute route = new OnRoute()) {
            waitForTheBuyer(route);
            // The answer names the same shipment the timer waits for, 41000002.
            buyerAnswers("41000002", "buyer_coming");
            assertEquals(DetailActivity.class, route.follow().getClass());
        }
    }

    @Test
    public void anAnswerForAnotherShipmentKeepsTheWait() throws Exception {
        try (OnRoute route = new OnRoute()) {
            waitForTheBuyer(route);
            // The answer is for shipment 41000001, not the one being waited for.
            buyerAnswers("41000001", "buyer_coming");
            Activity timer = route.follow();
            assertEquals(NotDeliverTimerActivity.class, timer.getClass());
            // Once the wait is over the driver can register the visit.
            org.junit.Assert.assertNull(OnRoute.withText(timer, "The buyer did not come"));
            // Five minutes of looper time run the countdown to its end.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
            org.junit.Assert.assertEquals(0, secondsLeft(timer));
            // After the wait, the button leads back to the not-delivered step to register the
            // visit.
            assertEquals(com.tortadex.driver.step.notdelivered.view.NotDeliveredActivity.class, route.click(timer, "The buyer did not come").getClass());
        }
    }
}

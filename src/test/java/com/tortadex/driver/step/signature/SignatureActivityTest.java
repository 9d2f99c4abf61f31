/*
 * Signs the delivery on the signature step and confirms it; the signing helper is public so the
 * receiver-options test can use it. A stroke on the pad makes the confirm reach the server, shown
 * by a congrats step of type congrats_ok in the flow. Without a stroke, the click leaves the step
 * in front and still in the flow.
 */
package com.tortadex.driver.step.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.JsonObject;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.signature.view.SignatureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The receiver signs on the pad and the delivery is confirmed with the signature. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class SignatureActivityTest {

    /** A stroke drawn with the finger across the signature pad. */
    public static void sign(Activity step) {
        // The pad is found by its resource id, so any screen that includes the signature component
        // can be signed with this.
        android.view.View pad = step.findViewById(R.id.melidriver_component_signature_input_view);
        // All three events share one down time, so the pad reads them as a single gesture.
        long t = SystemClock.uptimeMillis();
        // Down at (40, 60), a move 50 ms later to (160, 90), and up at 100 ms at (220, 70): one
        // short stroke with no meta keys.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 220, 70, 0));
    }

    @Test
    public void theSignedDeliveryReachesTheServer() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2", "KP3M9");
            Activity step = route.open("signature_41000001");
            assertEquals(SignatureActivity.class, step.getClass());
            // The receiver's name and the confirm button have to be on screen before signing.
            OnRoute.assertShown(step, "Ana Gomez");
            OnRoute.assertShown(step, "Confirm delivery");
            sign(step);
            route.click(step, "Confirm delivery");
            // The server refuses a delivery without the receiver's signature (422), so the
            // delivered congrats proves the signature reached it.
            JsonObject congrats = route.flow().getAsJsonObject("steps").getAsJsonObject("congrats_41000001");
            assertNotNull("the delivery was not confirmed", congrats);
            // congrats_ok marks a delivery confirmed, unlike the congrats_not_delivered type of a
            // failed visit.
            assertEquals("congrats_ok", congrats.getAsJsonObject("data").get("type").getAsString());
        }
    }

    @Test
    public void anUnsignedPadKeepsTheConfirmOff() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2");
            Activity step = route.open("signature_41000001");
            Activity next = route.click(step, "Confirm delivery");
            // Clicking confirm on an empty pad leaves the same screen in front.
            assertEquals(SignatureActivity.class, next.getClass());
            // The signature step stays in the flow, so nothing was confirmed.
            assertTrue(route.flow().getAsJsonObject("steps").has("signature_41000001"));
        }
    }
}

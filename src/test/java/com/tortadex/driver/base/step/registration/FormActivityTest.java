/*
 * Drives the vehicle form step with OnRoute: a route starts with scanned labels, the vehicle step
 * opens, a plate is typed and Save is pressed. A plate in an accepted format passes through the
 * loading step, and the server's flow then holds it. A plate in another format is refused on the
 * form itself, which stays open while the stored plate is unchanged. Play services availability
 * and locations are shadowed, and their packages are instrumented so the shadows apply.
 */
package com.tortadex.driver.base.step.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.tortadex.driver.base.step.registration.view.FormActivity;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.loading.view.LoadingStepActivity;
import com.tortadex.driver.step.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The vehicle form step, whose plate the loading step that follows syncs to the server. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class FormActivityTest {

    // Reads the vehicle step of the flow the server holds now, as JSON text, so assertions can
    // search it and failure messages can print it.
    private static String vehicle(OnRoute route) {
        return route.flow().getAsJsonObject("steps").getAsJsonObject("vehicle").toString();
    }

    @Test
    public void theNewPlateIsSavedThroughTheLoadingStep() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2", "KP3M9");
            Activity form = route.open("vehicle");
            assertEquals(FormActivity.class, form.getClass());
            OnRoute.assertShown(form, "AB 123 CD");
            OnRoute.assertShown(form, "Save");
            OnRoute.find(form.getWindow().getDecorView(), EditText.class).setText("AC 456 FG");
            Activity next = route.click(form, "Save");
            // The loading step stays up at least 1.5 s while it syncs; a busy machine may take longer.
            for (int i = 0; i < 3 && next instanceof LoadingStepActivity; i++) {
                // Each follow waits for the next screen the app starts, and the bound of three
                // caps how long a stuck loading step can hold the test.
                next = route.follow();
            }
            assertTrue(route.wasOpened(LoadingStepActivity.class));
            // The message carries the server's vehicle step, so a failed sync shows what the
            // server stored.
            assertEquals("server's vehicle step: " + vehicle(route), ProfileActivity.class, next.getClass());
            assertTrue(vehicle(route), vehicle(route).contains("Plate AC 456 FG"));
        }
    }

    @Test
    public void aPlateOfAnotherFormIsRefusedOnThePhone() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2");
            Activity form = route.open("vehicle");
            // "AC-45" matches neither format named in the expected error, so Save must not leave
            // the form.
            OnRoute.find(form.getWindow().getDecorView(), EditText.class).setText("AC-45");
            Activity next = route.click(form, "Save");
            assertEquals(FormActivity.class, next.getClass());
            assertNotNull(OnRoute.describe(form.getWindow().getDecorView()),
                    OnRoute.withText(form, "Write the plate as on the vehicle: AB 123 CD or ABC 123"));
            // The server still holds the plate the route started with, so nothing was sent.
            assertTrue(vehicle(route).contains("Plate AB 123 CD"));
        }
    }
}

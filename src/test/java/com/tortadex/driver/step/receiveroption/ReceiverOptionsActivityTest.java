/*
 * Opens the receiver-options step of shipment 41000001 and picks who receives the package.
 * Choosing the addressee leads straight to the signature step. Choosing another person leads to a
 * form whose fields are found by walking the view tree. A name that is too short keeps the form
 * open with an error. A valid name moves on to the signature, which is drawn and confirmed, and
 * the congrats step then names that receiver.
 */
package com.tortadex.driver.step.receiveroption;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.signature.view.SignatureActivity;
import com.tortadex.driver.step.receiveroption.view.ReceiverOptionsActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tortadex.driver.step.anotherreciever.view.AnotherRecieverActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The receiver-options step of a loaded delivery, as the flow opens it. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class ReceiverOptionsActivityTest {

    @Test
    public void theAddresseeIsChosenAndTheSignatureFollows() throws Exception {
        try (OnRoute route = new OnRoute()) {
            // This test starts the route with both hash codes, the other with only the first; both
            // open shipment 41000001.
            route.startRoute("HX7Q2", "KP3M9");
            Activity options = route.open("receiver_options_41000001");
            assertEquals(ReceiverOptionsActivity.class, options.getClass());
            route.click(options, "The addressee receives it");
            Activity next = route.click(options, "Continue");
            assertEquals(SignatureActivity.class, next.getClass());
        }
    }

    // Collects EditTexts depth first, in the order they appear in the layout, so index 0 is the
    // first field on the form. The instanceof check in the loop condition keeps plain views from
    // being treated as groups.
    private static void fields(View view, List<EditText> into) {
        if (view instanceof EditText) {
            into.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            fields(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void anotherReceiverIsAskedForAndNamedOnTheCongrats() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2");
            Activity options = route.open("receiver_options_41000001");
            route.click(options, "Another person receives it");
            Activity form = route.click(options, "Continue");
            assertEquals(AnotherRecieverActivity.class, form.getClass());
            List<EditText> texts = new ArrayList<>();
            fields(form.getWindow().getDecorView(), texts);
            // "Al" is two letters, which the form is expected to reject as too short.
            texts.get(0).setText("Al");
            texts.get(1).setText("30111222");
            // Clicking Continue with the bad name leaves the form in front.
            assertEquals(AnotherRecieverActivity.class, route.click(form, "Continue").getClass());
            org.junit.Assert.assertNotNull(OnRoute.withText(form, "The name is too short"));

            // Only the name changes; the document number typed before stays in its field.
            texts.get(0).setText("Luis Perez");
            Activity signature = route.click(form, "Continue");
            assertEquals(SignatureActivity.class, signature.getClass());
            // Draws a stroke with the signature test's helper, so the confirm can go through.
            com.tortadex.driver.step.signature.SignatureActivityTest.sign(signature);
            route.click(signature, "Confirm delivery");
            // Finds the congrats screen among the activities opened, since other screens may
            // follow it.
            Activity congrats = route.opened(com.tortadex.driver.step.congrats.view.CongratsActivity.class);
            org.junit.Assert.assertNotNull(OnRoute.withText(congrats, "Delivered to Luis Perez"));
        }
    }
}

package com.tortadex.driver.step.receiveroption;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.signature.view.SignatureActivity;
import com.tortadex.driver.step.receiveroption.view.ReceiverOptionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** J14: the receiver-options step of a loaded delivery, as the flow opens it. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class ReceiverOptionsActivityTest {

    @Test
    public void theAddresseeIsChosenAndTheSignatureFollows() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2", "KP3M9");
            Activity options = route.open("receiver_options_41000001");
            assertEquals(ReceiverOptionsActivity.class, options.getClass());
            route.click(options, "The addressee receives it");
            Activity next = route.click(options, "Continue");
            assertEquals(SignatureActivity.class, next.getClass());
        }
    }
}

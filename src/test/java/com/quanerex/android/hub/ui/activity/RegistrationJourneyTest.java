package com.quanerex.android.hub.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.quanerex.android.hub.data.RegistrationSessionHolder;
import com.quanerex.android.registration.core.view.RegistrationScreen;
import com.tortadex.driver.login.MeliDriverRegistrationFinishEvent;
import com.tortadex.driver.presenterview.flow.DriverDay;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.deliverylist.view.DeliveryListActivity;
import com.tortadex.servers.Servers;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The registration deep link a flow screen opens for a result runs the hub and the two form
 * steps of the driver flow (a document number too short is refused on the screen: the step stays
 * and the field takes the focus, showing its error), the form flow ends with the new driver's
 * session, the hub completes the registration with what was entered, and the flow screen hears
 * that the registration finished and re-syncs.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
    instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class RegistrationJourneyTest {

    /** The registration results the flow screen posts. */
    public static final class Finished {
        final List<String> payloads = new ArrayList<>();

        public void onEvent(final MeliDriverRegistrationFinishEvent event) {
            payloads.add(event.payload);
        }
    }

    /** The flow syncs the flow server received. */
    private static long syncs(final Servers servers) {
        return servers.requests("api.example").stream().filter(r -> r.equals("PUT /flex/driver/mobile")).count();
    }

    @Test
    public void aDriverRegistersThroughTwoStepsAndTheFlowHearsOfIt() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            final DriverDay day = new DriverDay(servers);
            day.load("41000001", "KP3M9");
            final Intent flow = new Intent(Intent.ACTION_VIEW, Uri.parse("flex://flow")).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            final Class<? extends Activity> first = Class.forName(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(flow, 0).activityInfo.name).asSubclass(Activity.class);
            final Screens screens = new Screens(Robolectric.buildActivity(first, flow).setup());
            final DeliveryListActivity list = screens.until(DeliveryListActivity.class, 8000);
            final Finished finished = new Finished();
            EventBus.getDefault().register(finished);

            // Registration is for a driver without an account: the session ends before it opens.
            com.facebook.imagepipeline.nativecode.c.a0();
            ((MeliDriverFlowActivity) list).openDeepLink("meli://registration/?flow=driver", true, "registration");
            final RegistrationScreen form = screens.until(RegistrationScreen.class, 8000);
            screens.settle(1000);
            final List<EditText> fields = Screens.fields(form);
            assertEquals(3, fields.size());
            fields.get(0).setText("Ana");
            fields.get(1).setText("Gómez");
            fields.get(2).setText("3011");
            DriverDay.click(form, "Continue");
            screens.settle(1000);
            assertTrue(DriverDay.texts(form).contains("Your details"));
            assertTrue(fields.get(2).isFocused());
            assertTrue(DriverDay.texts(form).contains("Enter 7 to 9 digits"));

            fields.get(2).setText("30111222");
            DriverDay.click(form, "Continue");
            for (int i = 0; i < 20 && !DriverDay.texts(form).contains("Your vehicle"); i++) {
                screens.settle(100);
            }
            assertTrue(DriverDay.texts(form).toString(), DriverDay.texts(form).contains("Your vehicle"));
            Screens.fields(form).get(0).setText("AB 123 CD");
            final long syncs = syncs(servers);
            DriverDay.click(form, "Finish");
            for (int i = 0; i < 40 && (finished.payloads.isEmpty() || syncs(servers) == syncs); i++) {
                screens.settle(200);
            }

            // The form flow ended with the new driver's session, so the flow screen re-synced.
            assertTrue(syncs(servers) > syncs);
            assertEquals("Ana", RegistrationSessionHolder.userData.getFirstName());
            assertEquals("Gómez", RegistrationSessionHolder.userData.getLastName());
            assertEquals(List.of("success"), finished.payloads);
        }
    }
}

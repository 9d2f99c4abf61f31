/*
 * Checks step dialogs against the flow server. The profile step's onboarding dialog and the
 * vehicle step's one-time modal appear, and after the driver saves, the steps the server returns
 * no longer carry them. A second test cancels the onboarding and expects it gone once the screen
 * moves on. A third grants background location, opens the personal data step and checks that its
 * tooltip popup shows, closes on "Got it" and is absent on a fresh visit. Dialogs are found by
 * fragment tag, so each screen must be a FragmentActivity.
 */
package com.tortadex.driver.modal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.tortadex.driver.base.step.registration.view.FormActivity;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.loading.view.LoadingStepActivity;
import com.tortadex.driver.step.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A step's onboarding and one-time modal show, and their ids go back to the server, which stops sending them; a step's tooltip shows on its component until it is read. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class StepModalsTest {

    /** The dialog shown over the screen under the tag, or null. */
    private static DialogFragment dialog(Activity screen, String tag) {
        // The casts throw if the screen is not a FragmentActivity or the tagged fragment is not a
        // DialogFragment; an unknown tag gives null.
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theShownOnboardingAndModalAreReportedBack() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2");
            Activity profile = route.open("profile");
            assertEquals(ProfileActivity.class, profile.getClass());
            DialogFragment onboarding = dialog(profile, "onboarding");
            assertTrue(onboarding instanceof OnboardingDialog);
            // The dialog's own window is searched, since its views are not in the activity's view
            // tree.
            assertNotNull(OnRoute.withText(onboarding.getDialog().getWindow().getDecorView(), "Tap Vehicle to correct your plate"));
            onboarding.dismiss();

            Activity form = route.click(profile, "Vehicle");
            assertEquals(FormActivity.class, form.getClass());
            // The modal sits under a different tag from the onboarding dialog.
            DialogFragment modal = dialog(form, "DialogTag");
            assertTrue(modal instanceof ComponentsModal);
            assertNotNull(OnRoute.withText(modal.getDialog().getWindow().getDecorView(), "Your plate"));
            modal.dismiss();

            // Saving syncs through the loading step, with the ids of what was shown.
            Activity next = route.click(form, "Save");
            // Up to three follows let the loading step's minimum display time pass before the next
            // screen is checked.
            for (int i = 0; i < 3 && next instanceof LoadingStepActivity; i++) {
                next = route.follow();
            }
            JsonObject steps = route.flow().getAsJsonObject("steps");
            assertEquals("server's vehicle step: " + steps.get("vehicle"), ProfileActivity.class, next.getClass());
            // Once it has the shown ids, the server drops the modal from the vehicle step's data
            // and the onboarding from the profile step's data.
            assertFalse(steps.getAsJsonObject("vehicle").getAsJsonObject("data").has("modal"));
            assertFalse(steps.getAsJsonObject("profile").getAsJsonObject("data").has("onboarding"));
        }
    }

    @Test
    public void theOnboardingClosedByBackStaysClosed() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.startRoute("HX7Q2");
            Activity profile = route.open("profile");
            // The back key cancels the dialog, which leaves the screen, so the screen's next start does not show it again.
            dialog(profile, "onboarding").getDialog().cancel();
            route.follow();
            // After the cancel, the fragment manager holds nothing under the onboarding tag.
            assertNull(dialog(profile, "onboarding"));
        }
    }

    @Test
    public void aStepsTooltipShowsOnItsComponent() throws Exception {
        try (OnRoute route = new OnRoute()) {
            // The grant comes before the route starts, so the step opens with background location
            // already allowed.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            route.startRoute("HX7Q2");
            MeliDriverFlowActivity<?, ?, ?> data = (MeliDriverFlowActivity<?, ?, ?>) route.open("personal_data");
            PopupWindow tooltip = (PopupWindow) data.tooltipState.b;
            assertTrue(tooltip != null && tooltip.isShowing());
            // The text is searched in the popup's content view, which lies outside the activity's
            // window.
            assertNotNull(OnRoute.withText(tooltip.getContentView(), "Write to support to change your data"));

            // Read once, it closes and does not show on the next visit.
            android.view.View gotIt = OnRoute.withText(tooltip.getContentView(), "Got it");
            assertNotNull(gotIt);
            // performClick runs the button's click listener directly, with no touch events.
            gotIt.performClick();
            route.follow();
            assertFalse(tooltip.isShowing());
            MeliDriverFlowActivity<?, ?, ?> again = (MeliDriverFlowActivity<?, ?, ?>) route.open("personal_data");
            // A new activity instance opens with no tooltip, so the read state outlived the first
            // screen.
            assertTrue(again != data && again.tooltipState.b == null);
        }
    }
}

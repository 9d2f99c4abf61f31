/*
 * Drives the scan flow from its deep link. Labels reach the screen through the decode callback
 * held by the ZXing camera view, read out by reflection, and each read returns the scanned list's
 * header. Tests check the request to the scan endpoint, the layout around the camera, the loaded
 * count that reaches the flow, and the handling of invalid and repeated reads. They also check the
 * camera permission request and the settings dialog after location is granted, and typed codes
 * through the hash-code step.
 */
package com.tortadex.scan.mvvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Flux scan flow (flex://scan) of the signed-in driver's site. The camera shows nothing
 * here, so each label goes to the ZXing decode callback the scanner component gave its camera
 * view; a typed code goes through the flow's hash-code step. Without the camera permission
 * the scanner asks for it; once the location is granted in the app's settings, the dialog that
 * sends the driver there does not come back.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class ScanFlowTest {

    // Tracking is set up before the link opens, as each scan test does.
    private static Activity openScan(OnRoute route) throws Exception {
        route.backgroundTracking();
        return route.openLink("flex://scan");
    }

    /** The camera's read of a label; the scanned list's header right after. */
    private static String scan(Activity screen, String text) throws Exception {
        BarcodeView camera = OnRoute.find(screen.getWindow().getDecorView(), BarcodeView.class);
        assertNotNull("no camera on " + OnRoute.describe(screen.getWindow().getDecorView()), camera);
        // The callback is a private field of BarcodeView, so reflection is the only way to reach
        // the one the scanner component installed.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(camera)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // 100 ms of main-looper time lets the screen update the header before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((TextView) screen.findViewById(R.id.flex_scan_label_scanned_list_header)).getText().toString();
    }

    @Test
    public void scannedLabelsReachTheScanServer() throws Exception {
        try (OnRoute route = new OnRoute()) {
            Activity screen = openScan(route);
            // Opening the flow posts to the scan endpoint of the site MLA; the failure message
            // lists the requests seen.
            assertTrue(route.servers.requests("api.marketplace.example").toString(),
                    route.servers.requests("api.marketplace.example").contains("POST /shipping/MLA/flex/scan/mobile"));
            // The camera between the count and the buttons, the buttons within the screen.
            View camera = OnRoute.find(screen.getWindow().getDecorView(), BarcodeView.class);
            View done = OnRoute.withText(screen, "Done");
            // Positions are window coordinates; index 1 is the top y. For example, a camera at y
            // 300 with height 800 puts the top of Done at 1100 or lower.
            int[] cameraAt = new int[2];
            int[] doneAt = new int[2];
            camera.getLocationInWindow(cameraAt);
            done.getLocationInWindow(doneAt);
            assertTrue("the camera takes no room", camera.getHeight() > 0);
            assertTrue("Done lies on the camera", doneAt[1] >= cameraAt[1] + camera.getHeight());
            // The bottom of Done must not go past the bottom of the decor view, so the button is
            // on screen.
            assertTrue("Done lies below the screen", doneAt[1] + done.getHeight() <= screen.getWindow().getDecorView().getHeight());
            // A valid read shows that shipment's id in the header.
            assertEquals("41000001", scan(screen, "{\"id\":\"41000001\",\"hash_code\":\"HX7Q2\"}"));
            assertEquals("41000002", scan(screen, "{\"id\":\"41000002\",\"hash_code\":\"KP3M9\"}"));
            Activity summary = route.click(screen, "Done");
            // Two of the route's four packages are read, so the summary reports two missing.
            assertNotNull(OnRoute.describe(summary.getWindow().getDecorView()), OnRoute.withText(summary, "2 packages are still missing."));
            assertTrue(route.flow().toString().contains("2 of 4 packages loaded"));
        }
    }

    @Test
    public void aReadThatIsNoLabelAndARepeatedLabelAreNotSent() throws Exception {
        try (OnRoute route = new OnRoute()) {
            Activity screen = openScan(route);
            // Text that is not a label is answered in words and not sent.
            assertEquals("Not a package label", scan(screen, "not a label"));
            scan(screen, "{\"id\":\"41000003\",\"hash_code\":\"ZT8L4\"}");
            // The same label a second time gets "Already scanned".
            assertEquals("Already scanned", scan(screen, "{\"id\":\"41000003\",\"hash_code\":\"ZT8L4\"}"));
            route.click(screen, "Done");
            String flow = route.flow().toString();
            // Only the one valid label counts toward the load.
            assertTrue(flow, flow.contains("1 of 4 packages loaded"));
            // The invalid text never reaches the flow.
            assertTrue(flow, !flow.contains("not a label"));
        }
    }

    @Test
    public void withoutTheCameraTheScannerAsksForIt() throws Exception {
        try (OnRoute route = new OnRoute()) {
            // The camera is denied before the screen opens, so it has to ask.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
            Activity screen = openScan(route);
            ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(screen).getLastRequestedPermission();
            assertNotNull("the camera was not asked for", asked);
            // The first permission in the last request is the camera.
            assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        }
    }

    @Test
    public void locationGrantedInTheSettingsShowsNoSettingsDialogOnReturn() throws Exception {
        try (OnRoute route = new OnRoute()) {
            route.backgroundTracking();
            Application app = RuntimeEnvironment.getApplication();
            // Fine location is denied so that the scan screen can get a denied result for it.
            Shadows.shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("flex://scan")).setPackage(app.getPackageName());
            // The scan activity is built directly with the link's intent, which keeps its
            // controller so the test can drive its lifecycle later.
            ActivityController<ScanContainingActivity> scan = Robolectric.buildActivity(ScanContainingActivity.class, link).setup();
            // The prompt denied for good: the dialog that sends the driver to the app's settings.
            scan.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new int[]{PackageManager.PERMISSION_DENIED});
            // Running the main looper commits the dialog's fragment transaction before the lookup
            // by tag.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            DialogFragment settings = (DialogFragment) scan.get().getSupportFragmentManager().findFragmentByTag("EXTENDED_DIALOG_TAG");
            assertNotNull("no settings dialog", settings);
            // The dialog's button sends the driver to the app's settings.
            settings.requireView().findViewById(R.id.flex_scan_button_dialog).performClick();
            // There the driver grants the location, and comes back.
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            // Pause, stop, restart and resume is the lifecycle of leaving for settings and coming
            // back.
            scan.pause().stop().restart().resume();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // With location now granted, no settings dialog is shown again.
            assertNull(scan.get().getSupportFragmentManager().findFragmentByTag("EXTENDED_DIALOG_TAG"));
        }
    }

    @Test
    public void aTypedCodeLoadsItsPackageAndOneNotInTheRouteIsRefusedInWords() throws Exception {
        try (OnRoute route = new OnRoute()) {
            // Clicking "Type the code" on the scan screen opens the hash-code step.
            Activity typing = route.click(openScan(route), "Type the code");
            EditText code = OnRoute.find(typing.getWindow().getDecorView(), EditText.class);
            assertNotNull(OnRoute.describe(typing.getWindow().getDecorView()), code);
            // The code's field, of no input type in the step, takes text from the keyboard.
            assertEquals(InputType.TYPE_CLASS_TEXT, code.getInputType() & InputType.TYPE_MASK_CLASS);
            code.setText("QQ7Z1");
            Activity refused = route.click(typing, "Save");
            // A code the route does not have is refused with "Not in this route".
            assertNotNull(OnRoute.describe(refused.getWindow().getDecorView()), OnRoute.withText(refused, "Not in this route"));
            // The refusal screen offers "Type the code" again.
            typing = route.click(refused, "Type the code");
            code = OnRoute.find(typing.getWindow().getDecorView(), EditText.class);
            code.setText("MW5R1");
            Activity back = route.click(typing, "Save");
            // A code that is in the route loads its package: one of four.
            assertNotNull(OnRoute.describe(back.getWindow().getDecorView()), OnRoute.withText(back, "1 of 4 packages loaded"));
        }
    }
}
